/*
 * Lists the exhibitors of one fair that a remote suggestion service recommends. onCreateView opens
 * a Realm, loads the Fair, builds a SuggestionManager with this fragment as its listener and calls
 * setupViews. For the exhibitors type, initAdapter shows a progress indicator and requests the
 * suggestions. The answer comes back through onSuggestionSuccess or onSuggestionFail, and each
 * hides the progress. On success the suggested firm ids are matched against the fair's exhibitors,
 * and only then does the list get an adapter and a layout manager.
 */
package com.calnevik.tuyap.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calnevik.tuyap.R;
import com.calnevik.tuyap.adapter.EventListAdapter;
import com.calnevik.tuyap.adapter.ExhibitorListAdapter;
import com.calnevik.tuyap.adapter.ProductCategoriesListAdapter;
import com.calnevik.tuyap.adapter.ProductListAdapter;
import com.calnevik.tuyap.apiManagers.SuggestionManager;
import com.calnevik.tuyap.model.Event;
import com.calnevik.tuyap.model.Exhibitor;
import com.calnevik.tuyap.model.Fair;
import com.calnevik.tuyap.model.Product;
import com.calnevik.tuyap.model.ProductCategory;
import com.calnevik.tuyap.model.json.SuggestionsResponse;
import com.calnevik.tuyap.singleton.TuyapApplication;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;

public class SuggestionsFragment extends Fragment implements SuggestionManager.Listener {

  @BindView(R.id.recycler_view) RecyclerView recyclerView;
  @BindView(R.id.empty_view) TextView emptyView;

  private Realm realm;
  private Unbinder unbinder;
  private Fair fair;
  private String type;
  private RecyclerView.Adapter adapter;
  private SuggestionManager suggestionManager;
  /**
   * Reused across answers and cleared at the start of each one, so the list shown holds only the
   * latest matches.
   */
  ArrayList<Exhibitor> exhibitors= new ArrayList<>();

  public SuggestionsFragment() {
  }

  public static SuggestionsFragment newInstance(long fairId, String type) {
    SuggestionsFragment fragment = new SuggestionsFragment();

    Bundle args = new Bundle();
    args.putLong("fairId", fairId);
    args.putString("type", type);
    fragment.setArguments(args);

    return fragment;
  }

  private void initAdapter() {
    if (type == null) return;
    // Only exhibitor suggestions are loaded; other types leave the list empty
    if (type.equals(getString(R.string.favorites_exhibitors)))
      initExhibitorsAdaptor();
    else if (!type.equals(getString((R.string.favorites_product_categories)))
        && !type.equals(getString((R.string.favorites_products))))
      type.equals(getString((R.string.favorites_events)));
  }

  /**
   * The request is asynchronous; the progress indicator stays on screen until one of the two
   * listener callbacks hides it.
   */
  private void initExhibitorsAdaptor() {
    TuyapApplication.getInstance().showProgress(getActivity(),"");
    suggestionManager.getListSuggestedExhibitor();
  }

  /**
   * Builds the fair's favourite product categories. Unlike the exhibitor path, it sorts and sets
   * the adapter even for an empty list, and it attaches nothing to recyclerView.
   */
  private void initProductCategoriesAdaptor() {
    ArrayList<ProductCategory> productCategories = new ArrayList<>();
    if(fair.getProductCategories() != null) {
      for (ProductCategory productCategory : fair.getProductCategories()) {
        if (productCategory.isFavourite()) {
          productCategories.add(productCategory);
        }
      }
    }
    Collections.sort(productCategories);
    adapter = new ProductCategoriesListAdapter(productCategories, getContext(), fair.getId(), true);

  }

  /**
   * Collects favourite products across all of the fair's exhibitors, sorted together, into the
   * adapter field.
   */
  private void initProductsAdaptor() {
    ArrayList<Product> products = new ArrayList<>();
    if(fair.getExhibitors() != null) {
      for (Exhibitor exhibitor : fair.getExhibitors()) {
        if (exhibitor.getProducts() != null) {
          for (Product product : exhibitor.getProducts())
            if (product.isFavourite()) products.add(product);
        }
      }
    }
    Collections.sort(products);
    adapter = new ProductListAdapter(products, getContext(), fair.getId(), fair.getName(), fair.getVenueId(),true);
  }

  private void initEventsAdapter(){
    ArrayList<Event> events = new ArrayList<>();
    if(fair.getEvents()!= null) {
      for (Event event: fair.getEvents()) {
        if (event.isFavourite()) {
          events.add(event);
        }
      }
    }
    Collections.sort(events);
    adapter = new EventListAdapter(events, getContext(), fair.getId(), fair.getName(), fair.getVenueId(), true);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_suggestions, container, false);
    unbinder = ButterKnife.bind(this, view);

    realm = Realm.getDefaultInstance();

    Bundle args = getArguments();
    type = args.getString("type");
    long fairId = args.getLong("fairId");
    fair = realm.where(Fair.class).equalTo("id", fairId).findFirst();

    // Must exist before setupViews, because initAdapter may call getListSuggestedExhibitor on it
    // at once.
    suggestionManager = new SuggestionManager(this,getActivity());

    setupViews();

    return view;
  }

  private void setupViews() {
    Context context = getContext();

    initAdapter();

    // No layout manager is set here; one is added only when suggestions match, so until then the
    // list shows nothing.
    HorizontalDividerItemDecoration horizontalDividerItemDecoration = new HorizontalDividerItemDecoration.Builder(context)
      .colorResId(R.color.fairListDivider)
      .marginResId(R.dimen.exhibitor_detail_divider_margin_left, R.dimen.exhibitor_detail_divider_margin_right)
      .sizeResId(R.dimen.divider_height)
      .build();
    recyclerView.addItemDecoration(horizontalDividerItemDecoration);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    realm.close();
    if (unbinder != null) unbinder.unbind();
  }

  @Override
  public void onSuggestionSuccess(SuggestionsResponse[] suggestionsResponse) {
    // The progress is hidden before the closed check, so a late answer still removes it.
    TuyapApplication.getInstance().hideProgress();
    // An answer arriving after onDestroyView finds no views and a closed Realm, and is dropped; a
    // new view asks again.
    if (realm.isClosed()) return;
    exhibitors.clear();
    // Example: suggestions with firm ids 7 and 9, checked against exhibitors with Tuyap ids 9, 7
    // and 5, add the two matching exhibitors; the sort then drops the suggestion order. A
    // suggestion listed twice adds its exhibitor twice.
    for (SuggestionsResponse suggestion:suggestionsResponse) {
      if(fair.getExhibitors()!= null) {
        for (Exhibitor exhibitor : fair.getExhibitors()) {
          if (suggestion.getFirmaId() == exhibitor.getTuyapExhibitorId()) {
            exhibitors.add(exhibitor);
          }
        }
      }

    }
    // With no match the list keeps no adapter and the empty view is left as it was.
    if (exhibitors.size()>0) {
      Collections.sort(exhibitors);
      adapter = new ExhibitorListAdapter(exhibitors, getContext(), fair.getId(), fair.getName(),
        fair.getVenueId(), true, false);

      LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
      recyclerView.setAdapter(adapter);
      recyclerView.setLayoutManager(linearLayoutManager);
      emptyView.setVisibility(View.GONE);
    }

  }

  /**
   * Failure only hides the progress; the list and the empty view are left unchanged and the
   * message is not shown.
   */
  @Override
  public void onSuggestionFail(String message) {
    TuyapApplication.getInstance().hideProgress();
  }
}
