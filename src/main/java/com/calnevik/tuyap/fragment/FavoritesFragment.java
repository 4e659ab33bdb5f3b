/*
 * Shows the favourite items of one fair in a divided vertical list, for one kind of item chosen by
 * a type string. newInstance packs the fair id and type into the arguments. onCreateView opens a
 * Realm, loads the Fair by id and calls setupViews, which lets initAdapter pick one of four
 * builders by comparing the type with string resources. Each builder filters the fair's managed
 * objects by isFavourite, sorts them and sets the shared adapter field only when something
 * matched. A Realm is opened for each view and closed in onDestroyView, so the listed objects are
 * usable only while that view lives.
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
import com.calnevik.tuyap.model.Event;
import com.calnevik.tuyap.model.Exhibitor;
import com.calnevik.tuyap.model.Fair;
import com.calnevik.tuyap.model.Product;
import com.calnevik.tuyap.model.ProductCategory;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FavoritesFragment extends Fragment {

  @BindView(R.id.recycler_view) RecyclerView recyclerView;
  @BindView(R.id.empty_view) TextView emptyView;

  private Realm realm;
  private Unbinder unbinder;
  private Fair fair;
  private String type;
  private RecyclerView.Adapter adapter;

  public FavoritesFragment() {
  }

  public static FavoritesFragment newInstance(long fairId, String type) {
    FavoritesFragment fragment = new FavoritesFragment();

    Bundle args = new Bundle();
    args.putLong("fairId", fairId);
    args.putString("type", type);
    fragment.setArguments(args);

    return fragment;
  }

  private void initAdapter() {
    // An adapter of an earlier view holds objects of its closed Realm, and is not reused.
    adapter = null;
    // A null type returns here, before the empty-view check, so the empty view is left untouched
    // and the list gets a null adapter.
    if (type == null) return;
    // type is compared with the favorites_* string resources, not with fixed literals, so callers
    // must pass one of those resource strings.
    if (type.equals(getString(R.string.favorites_exhibitors)))
      initExhibitorsAdaptor();
    else if (type.equals(getString((R.string.favorites_product_categories))))
      initProductCategoriesAdaptor();
    else if (type.equals(getString((R.string.favorites_products))))
      initProductsAdaptor();
    else if (type.equals(getString((R.string.favorites_events))))
      initEventsAdapter();
    // Example: type favorites_events with no favourite events leaves adapter null, so the empty
    // view is shown; a type matching none of the four strings does the same. The empty view is
    // only ever made visible here, never hidden.
    if (adapter == null || adapter.getItemCount() == 0) {
      emptyView.setVisibility(View.VISIBLE);
    }
  }

  private void initExhibitorsAdaptor() {
    List<Exhibitor> exhibitors = new ArrayList<>();
    if(fair.getExhibitors()!= null) {
      for (Exhibitor exhibitor : fair.getExhibitors()) {
        if (exhibitor.isFavourite()) {
          exhibitors.add(exhibitor);
        }
      }
    }
    // The adapter is built only from a non-empty list; with none, adapter stays null and
    // initAdapter shows the empty view. Sorting uses the elements' own compareTo.
    if(!exhibitors.isEmpty()) {
      Collections.sort(exhibitors);
      adapter = new ExhibitorListAdapter(exhibitors, getContext(), fair.getId(), fair.getName(),
        fair.getVenueId(), true, false);
    }
  }

  private void initProductCategoriesAdaptor() {
    List<ProductCategory> productCategories = new ArrayList<>();
    if(fair.getProductCategories() != null) {
      for (ProductCategory productCategory : fair.getProductCategories()) {
        if (productCategory.isFavourite()) {
          productCategories.add(productCategory);
        }
      }
    }
    if(!productCategories.isEmpty()) {
      Collections.sort(productCategories);
      adapter = new ProductCategoriesListAdapter(productCategories, getContext(), fair.getId(), true);
    }
  }

  /**
   * Products have no list on the fair itself: they are gathered from each exhibitor's products.
   * Two exhibitors with 3 and 2 favourite products give one list of 5, sorted together.
   */
  private void initProductsAdaptor() {
    List<Product> products = new ArrayList<>();
    if(fair.getExhibitors() != null) {
      for (Exhibitor exhibitor : fair.getExhibitors()) {
        if (exhibitor.getProducts() != null) {
          for (Product product : exhibitor.getProducts())
            if (product.isFavourite()) products.add(product);
        }
      }
    }
    if(!products.isEmpty()) {
      Collections.sort(products);
      adapter = new ProductListAdapter(products, getContext(), fair.getId(), fair.getName(), fair.getVenueId(),true);
    }
  }

  private void initEventsAdapter(){
    List<Event> events = new ArrayList<>();
    if(fair.getEvents()!= null) {
      for (Event event: fair.getEvents()) {
        if (event.isFavourite()) {
          events.add(event);
        }
      }
    }
    if(!events.isEmpty()) {
      Collections.sort(events);
      adapter = new EventListAdapter(events, getContext(), fair.getId(), fair.getName(), fair.getVenueId(), true);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_favorites, container, false);
    unbinder = ButterKnife.bind(this, view);

    // Opened here and closed in onDestroyView, once for each created view; the Fair and every
    // listed object are read through it.
    realm = Realm.getDefaultInstance();

    Bundle args = getArguments();
    // Bundle.getLong gives 0 when the key is missing; newInstance always sets both keys.
    type = args.getString("type");
    long fairId = args.getLong("fairId");
    fair = realm.where(Fair.class).equalTo("id", fairId).findFirst();

    setupViews();

    return view;
  }

  private void setupViews() {
    Context context = getContext();

    initAdapter();

    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);

    // adapter may still be null here, which leaves the list empty.
    recyclerView.setAdapter(adapter);
    recyclerView.setLayoutManager(linearLayoutManager);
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
    // Closing invalidates the managed Fair and the objects held by the adapter, which is why
    // initAdapter drops the old adapter when a new view is built.
    realm.close();
    if (unbinder != null) unbinder.unbind();
  }
}
