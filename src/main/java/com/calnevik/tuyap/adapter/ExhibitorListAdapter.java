/*
 * Shows exhibitors as rows in a RecyclerView and lets the user narrow them by category filters and
 * by name. Three lists are involved: exhibitorList is the full set, filteredExhibitorList is what
 * filter() keeps, and currentExhibitorList is what search() then keeps and the rows index into.
 * applyFilters() runs filter() and then search(), while filterByName() runs only search() over the
 * last filtered result. Each row shows a promotion ribbon, an icon, a stand and a favourite star.
 * Tapping a row opens the exhibitor detail screen, and tapping the star flips the favourite flag
 * in Realm and sends an insert or remove request through FavoriteApiManager.
 */
package com.calnevik.tuyap.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.calnevik.endpoint.indooraendpoint.model.BooleanResponse;
import com.calnevik.fairsdk.asynctask.InsertFavorite;
import com.calnevik.fairsdk.asynctask.RemoveFavorite;
import com.calnevik.tuyap.R;
import com.calnevik.tuyap.activity.ExhibitorDetailActivity;
import com.calnevik.tuyap.activity.LoginActivity;
import com.calnevik.tuyap.apiManagers.FavoriteApiManager;
import com.calnevik.tuyap.apiManagers.LoginManager;
import com.calnevik.tuyap.model.Exhibitor;
import com.calnevik.tuyap.model.Filter;
import com.calnevik.tuyap.model.ProductCategory;
import com.calnevik.tuyap.model.Promotion;
import com.calnevik.tuyap.model.Stand;
import com.calnevik.tuyap.model.json.FavoriteResponse;
import com.calnevik.tuyap.singleton.Constant;
import com.calnevik.tuyap.singleton.ThemeManager;
import com.calnevik.tuyap.singleton.Utils;
import com.calnevik.tuyap.util.NetworkUtil;
import com.calnevik.tuyap.utility.SharedPreferenceUtility;
import com.squareup.picasso.Picasso;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ExhibitorListAdapter extends RecyclerView.Adapter<ExhibitorListAdapter.ViewHolder> implements FavoriteApiManager.Listener {

    /**
     * The caller's own list, not a copy, so removeItem() deletes from the caller's list as well.
     */
    private List<Exhibitor> exhibitorList;

    private Context context;
    /**
     * Null until filterByName() is called. Null or empty means no name search.
     */
    private String searchText;
    /**
     * The displayed rows: every position RecyclerView passes in is an index into this list.
     */
    private List<Exhibitor> currentExhibitorList;
    /**
     * Copies built by applyFilters(), each holding only the selected leaf filters of one top-level
     * category.
     */
    private List<Filter> filters;
    /**
     * Exhibitors that passed the last filter(). search() only ever draws from this list.
     */
    private List<Exhibitor> filteredExhibitorList;
    private Long fairId;
    private String fairName;
    private long venueId;
    /**
     * When true, unfavouriting a row through its star removes that row.
     */
    private boolean removeOnClick;
    private FirebaseAnalytics firebaseAnalytics;
    private FavoriteApiManager favoriteApiManager;
    /**
     * Turns on the ribbons and the gap after the block of top promoted rows.
     */
    private boolean showPromotionDesign;


    /**
     * context must be an Activity, because it is cast for FavoriteApiManager. _venueId is unboxed
     * into a long, so a null value throws. Both working lists start as copies of items, so with no
     * filter and no search every item shows in its given order.
     */
    public ExhibitorListAdapter(List<Exhibitor> items, Context context, Long _fairId, String _fairName, Long _venueId, boolean removeOnClick,boolean showPromotion) {

        this.fairId = _fairId;
        this.fairName = _fairName;
        this.venueId = _venueId;
        this.removeOnClick = removeOnClick;
        this.exhibitorList = items;
        this.currentExhibitorList = new ArrayList<>(items);
        this.filteredExhibitorList = new ArrayList<>(items);
        this.filters = new ArrayList<>();
        this.context = context;
        this.showPromotionDesign=showPromotion;
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(context);

        favoriteApiManager = new FavoriteApiManager(this, (Activity) context);
    }

    /**
     * Logs an "exhibitor_list_click" analytics event carrying the fair and exhibitor ids and
     * names.
     */
    private void logAnalyticEvent(long _fairId, String _fairName, long _exhibitorId,String _exhibitorName) {

        Bundle bundle = new Bundle();
        bundle.putLong("fairId", _fairId);
        bundle.putString("fairName", _fairName);
        bundle.putLong("exhibitorId", _exhibitorId);
        bundle.putString("exhibitorName", _exhibitorName);

        this.firebaseAnalytics.logEvent("exhibitor_list_click", bundle);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against parent without attaching it. Its layout params are therefore
        // RecyclerView.LayoutParams, which onBindViewHolder casts when it sets the margin.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_exhibitor, parent, false);

        return new ViewHolder(view);
    }

    /**
     * Removes the row from the displayed list, and from filteredExhibitorList and exhibitorList, so
     * it does not come back on the next search() or applyFilters().
     */
    private Exhibitor removeItem(int position) {
        // Removes by index here, then by equality from the other two lists, which drops only the
        // first equal element in each. Example for the range below: removing position 3 from 10
        // rows leaves 9, so rows 2 to 8 are rebound (start 2, count 7).
        final Exhibitor exhibitor = currentExhibitorList.remove(position);
        filteredExhibitorList.remove(exhibitor);
        exhibitorList.remove(exhibitor);

        notifyItemRemoved(position);
        // The rows below change colour, and the row above may gain or lose the promotion gap.
        notifyItemRangeChanged(Math.max(position - 1, 0), currentExhibitorList.size() - Math.max(position - 1, 0));
        return exhibitor;
    }

    /**
     * Changes only the displayed list. The next search() rebuilds it from filteredExhibitorList,
     * so an exhibitor inserted here is dropped again.
     */
    private void addItem(int position, Exhibitor exhibitor) {
        currentExhibitorList.add(position, exhibitor);
        notifyItemInserted(position);
    }

    /**
     * Like addItem(), this reorders only currentExhibitorList, and search() does not keep the new
     * order.
     */
    private void moveItem(int fromPosition, int toPosition) {
        final Exhibitor exhibitor = currentExhibitorList.remove(fromPosition);

        currentExhibitorList.add(toPosition, exhibitor);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {

        Exhibitor exhibitor = currentExhibitorList.get(position);

        // Every branch sets the ribbon's visibility explicitly because holders are recycled: a
        // view that showed a ribbon for an earlier row must be hidden again. The promotion type
        // must not be null, since equals is called on it.
        if (showPromotionDesign){
            if (exhibitor.getPromotionType().equals(Promotion.PromotionType.ExhibitorListPromotion1.toString())){
                viewHolder.layRibbon.setVisibility(View.VISIBLE);
                viewHolder.imgRibbon.setColorFilter(ContextCompat.getColor(context,R.color.ribbonElite));
                viewHolder.txtRibbon.setText(R.string.ribbon_elite);
            } else if (exhibitor.getPromotionType().equals(Promotion.PromotionType.ExhibitorListPromotion2.toString())){
                viewHolder.layRibbon.setVisibility(View.VISIBLE);
                viewHolder.imgRibbon.setColorFilter(ContextCompat.getColor(context,R.color.ribbonPremium));
                viewHolder.txtRibbon.setText(R.string.ribbon_premium);
            } else if (exhibitor.getPromotionType().equals(Promotion.PromotionType.ExhibitorListPromotion3.toString())){
                viewHolder.layRibbon.setVisibility(View.VISIBLE);
                viewHolder.imgRibbon.setColorFilter(ContextCompat.getColor(context,R.color.ribbonPlus));
                viewHolder.txtRibbon.setText(R.string.ribbon_plus);
            }else {
                viewHolder.layRibbon.setVisibility(View.GONE);
            }
        }else {
            viewHolder.layRibbon.setVisibility(View.GONE);
        }



        // Row colour alternates by position (even white, odd white242), which is why removeItem()
        // rebinds the rows below a removed one.
        viewHolder.root.setBackgroundResource(position % 2 == 0 ? R.color.white : R.color.white242);

        // The default icon also goes through Picasso. Each into() call replaces a pending load for
        // the same ImageView, so a recycled row cannot later receive an earlier row's image.
        if (exhibitor.getIconPath() != null && !exhibitor.getIconPath().isEmpty()) {
            Picasso.with(context)
                    .load(exhibitor.getIconPath())
                    .error(R.drawable.ic_company)
                    .placeholder(R.drawable.ic_company)
                    .fit()
                    .centerInside()
                    .into(viewHolder.icon);
        } else {
            Picasso.with(context)
                    .load(R.drawable.ic_company)
                    .placeholder(R.drawable.ic_company)
                    .fit()
                    .centerInside()
                    .into(viewHolder.icon);
        }

        viewHolder.name.setText(exhibitor.getName());
        // Only the first stand is shown, tinted with the theme's primary colour. A null or empty
        // stand list hides the field.
        int color = ThemeManager.getPrimaryColor(context);
        viewHolder.location.setTextColor(color);
        List<Stand> exhibitorStands = exhibitor.getStands();
        if (exhibitorStands != null && !exhibitorStands.isEmpty()) {
            viewHolder.location.setText(exhibitorStands.get(0).toString(context));
            viewHolder.location.setVisibility(View.VISIBLE);
        } else {
            viewHolder.location.setVisibility(View.GONE);
        }

        // Only null hides the subtitle; an empty string still leaves it visible.
        if (exhibitor.getSubtitle() != null) {
            viewHolder.subtitle.setText(exhibitor.getSubtitle());
            viewHolder.subtitle.setVisibility(View.VISIBLE);
        } else {
            viewHolder.subtitle.setVisibility(View.GONE);
        }


        int favouriteIcon = exhibitor.isFavourite() ? R.drawable.ic_star_gold : R.drawable.ic_star_grey;
        viewHolder.star.setImageResource(favouriteIcon);

        // Adds a bottom gap only after the last row of the top promoted block. Example: with rows
        // [elite, premium, plain], only row 1 gets the margin, and the final row never does.
        // Otherwise the margin is set back to 0, because a recycled holder keeps its old layout
        // params.
        int bottomMargin=0;
        if (showPromotionDesign){
            if (position<currentExhibitorList.size()-1){
                if (isInTopList(exhibitor)){
                    if (!isInTopList(currentExhibitorList.get(position+1))){
                        bottomMargin=(int)context.getResources().getDimension(R.dimen.exhibitor_list_promoted_margin);
                    }
                }
            }
        }
        ((RecyclerView.LayoutParams)viewHolder.root.getLayoutParams()).setMargins(0,0,0,bottomMargin);

    }

    /**
     * Only promotion types 1 and 2 count. Type 3 gets a ribbon but is neither moved up by search()
     * nor followed by the gap.
     */
    private boolean isInTopList(Exhibitor exhibitor){
        return exhibitor.getPromotionType().equals(Promotion.PromotionType.ExhibitorListPromotion1.toString())
                || exhibitor.getPromotionType().equals(Promotion.PromotionType.ExhibitorListPromotion2.toString());
    }

    @Override
    public int getItemCount() {
        return currentExhibitorList != null ? currentExhibitorList.size() : 0;
    }

    /**
     * searchText must not be null. A string of spaces trims to "" and then shows the whole
     * filtered list.
     */
    public void filterByName(String searchText) {
        this.searchText = searchText.trim();
        search();
    }

    /**
     * For each top-level category, this builds a copy holding its selected leaves, gathered from
     * every depth, and a flag saying whether all of its leaves are selected. filter() reads only
     * these copies. search() then runs again so the current name search still applies. Example:
     * leaves A (selected) and B (not) give subCategories [A] and the flag false.
     */
    public void applyFilters(List<Filter> filters) {
        this.filters.clear();
        for (Filter category : filters) {
            RealmList<Filter> selectedLeaves = new RealmList<Filter>();
            boolean isAllSubCategoriesSelected = getSelectedLeaves(selectedLeaves, category);
            Filter temp = new Filter(category.getId(),category.getName(),category.getName());
            temp.setChecked(category.isChecked());
            temp.setSelected(category.isSelected());
            temp.setSubCategories(selectedLeaves);
            temp.setAllSubCategoriesSelected(isAllSubCategoriesSelected);
            this.filters.add(temp);
        }
        filter();
        search();
    }

    /**
     * With search text, only names that start with or contain the text are kept. Matching types 1
     * and 2 come first, sorted by Exhibitor's natural ordering, then other prefix matches, then
     * other substring matches, each in filtered order. Example: "an" over Anka (plain), Kanal
     * (plain) and Anadolu (elite) gives [Anadolu, Anka, Kanal]. Without text, promoted rows are
     * not moved up.
     */
    private void search() {
        currentExhibitorList.clear();
        if (searchText == null || searchText.equals("")) {
            currentExhibitorList.addAll(filteredExhibitorList);
        } else {
            List<Exhibitor> startWithExhibitors = new ArrayList<>();
            List<Exhibitor> containsExhibitors = new ArrayList<>();
            List<Exhibitor> promotedExhibitors = new ArrayList<>();

            String search = convertToSearchText(searchText);
            for (Exhibitor exhibitor : filteredExhibitorList) {
                String exhibitorName = exhibitor.getName();
                exhibitorName = convertToSearchText(exhibitorName);
                if (exhibitorName.startsWith(search)) {
                    if (isInTopList(exhibitor)){
                        promotedExhibitors.add(exhibitor);
                    }else {
                        startWithExhibitors.add(exhibitor);
                    }
                } else if (exhibitorName.contains(search)) {
                    if (isInTopList(exhibitor)){
                        promotedExhibitors.add(exhibitor);
                    }else {
                        containsExhibitors.add(exhibitor);
                    }
                }
            }

            Collections.sort(promotedExhibitors);
            currentExhibitorList.addAll(promotedExhibitors);
            currentExhibitorList.addAll(startWithExhibitors);
            currentExhibitorList.addAll(containsExhibitors);

        }

        // All rows are rebound, because the list may have changed anywhere.
        notifyDataSetChanged();
    }

    /**
     * Lowercases with Utils.localeTr, then replaces ı, ü, ö, ş, ğ and ç with i, u, o, s, g and c,
     * so "Çiçek" and "cicek" both become "cicek". The input must not be null.
     */
    private String convertToSearchText(String exhibitorName) {
        exhibitorName = exhibitorName.toLowerCase(Utils.localeTr);
        exhibitorName = exhibitorName.replace("ı", "i");
        exhibitorName = exhibitorName.replace("ü", "u");
        exhibitorName = exhibitorName.replace("ö", "o");
        exhibitorName = exhibitorName.replace("ş", "s");
        exhibitorName = exhibitorName.replace("ğ", "g");
        exhibitorName = exhibitorName.replace("ç", "c");
        return exhibitorName;
    }

    /**
     * An exhibitor is kept only if, for each category that restricts, at least one selected leaf
     * matches. Categories are recognised by comparing their names with the localized strings, and
     * a category with any other name is ignored. Matching works like this: product categories
     * match by category name, country and tags must equal a leaf name exactly, and halls match on
     * any stand's hall name. With no categories at all, every exhibitor is kept.
     */
    private void filter() {
        List<Exhibitor> filteredItems = new ArrayList<>();
        String productCategories = context.getString(R.string.product_categories);
        String countries = context.getString(R.string.countries);
        String halls = context.getString(R.string.halls);
        String tags = context.getString(R.string.tags);
        boolean isValidForFilters;
        if (filters != null) {
            for (Exhibitor exhibitor : exhibitorList) { //All exhibitors
                isValidForFilters = true;
                for (Filter category : filters) { //Selected filter categories
                    // Only a fully selected category is skipped. A category with no selected
                    // leaves but some unselected ones leaves checkedFilters empty, so every
                    // exhibitor fails it. A category with no leaves at all counts as fully
                    // selected.
                    if (category.isAllSubCategoriesSelected()) {
                        continue;
                    }
                    List<Filter> checkedFilters = category.getSubCategories();
                    if (category.getName().equals(productCategories)) {
                        isValidForFilters = false;
                        if (exhibitor.getProductCategories() != null && !exhibitor.getProductCategories().isEmpty()) {
                            for (Filter filter : checkedFilters) {
                                for (ProductCategory productCategory : exhibitor.getProductCategories()) {
                                    if (productCategory.getName().equals(filter.getName())) {
                                        isValidForFilters = true;
                                        break;
                                    }
                                }
                                if (isValidForFilters) {
                                    break;
                                }
                            }
                        }
                        // On the first failed category, the exhibitor is rejected and the
                        // remaining categories are not checked.
                        if (!isValidForFilters) {
                            break;
                        }
                    } else if (category.getName().equals(countries)) {
                        isValidForFilters = false;
                        if (exhibitor.getCountry() != null && !exhibitor.getCountry().isEmpty()) {
                            for (Filter filter : checkedFilters) {
                                if (exhibitor.getCountry().equals(filter.getName())) {
                                    isValidForFilters = true;
                                    break;
                                }
                            }
                        }
                        if (!isValidForFilters) {
                            break;
                        }
                    } else if (category.getName().equals(halls)) {
                        isValidForFilters = false;
                        if (exhibitor.getStands() != null && !exhibitor.getStands().isEmpty()) {
                            for (Filter filter : checkedFilters) {
                                for(Stand stand : exhibitor.getStands()) {
                                    if (stand.getHallName().equals(filter.getName())) {
                                        isValidForFilters = true;
                                        break;
                                    }
                                }
                                if (isValidForFilters) {
                                    break;
                                }
                            }
                        }
                        if (!isValidForFilters) {
                            break;
                        }
                    } else if (category.getName().equals(tags)) {
                        isValidForFilters = false;
                        String exhibitorTags = exhibitor.getTags();
                        if (exhibitorTags != null && !exhibitorTags.isEmpty()) {
                            for (Filter filter : checkedFilters) {
                                if (exhibitorTags.equals(filter.getName())) {
                                    isValidForFilters = true;
                                    break;
                                }
                            }
                        }
                        // the tags category ends the check of the remaining categories, matched or not
                        break;
                    }
                }
                if (isValidForFilters) {
                    filteredItems.add(exhibitor);
                }
            }
        }

        // The same list object is refilled rather than replaced.
        filteredExhibitorList.clear();
        filteredExhibitorList.addAll(filteredItems);
    }

    /**
     * Walks the subtree depth first and appends each selected leaf to selectedLeaves. It returns
     * true only if every leaf below is selected. The recursive call is written before "&& result"
     * so it still runs, and collects leaves, after an earlier branch has already returned false.
     */
    private boolean getSelectedLeaves(List<Filter> selectedLeaves, Filter parentCategory) {
        boolean result = true;
        for (Filter subCategory : parentCategory.getSubCategories()) {
            if (subCategory.isCategory()) {
                result = getSelectedLeaves(selectedLeaves, subCategory) && result;
            } else {
                if (subCategory.isSelected()) {
                    selectedLeaves.add(subCategory);
                } else {
                    result = false;
                }
            }
        }

        return result;
    }

    /**
     * Both callbacks are empty. The local flag and the star are already changed before the
     * request, and neither callback changes them.
     */
    @Override
    public void onFavoriteSuccess(FavoriteResponse[] response) {
    }

    @Override
    public void onFavoriteFail(String msg) {
    }


    /**
     * The two listeners are set once per holder. They read getAdapterPosition() at click time, so
     * they act on whatever row the holder currently shows.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements InsertFavorite.InsertFavoriteListener, RemoveFavorite.RemoveFavoriteListener {
        @BindView(R.id.exhibitor_root)
        RelativeLayout root;
        @BindView(R.id.exhibitor_icon)
        ImageView icon;
        @BindView(R.id.exhibitor_name)
        TextView name;
        @BindView(R.id.exhibitor_location)
        TextView location;
        @BindView(R.id.exhibitor_subtitle)
        TextView subtitle;
        @BindView(R.id.exhibitor_star)
        ImageView star;
        @BindView(R.id.lay_ribbon)
        RelativeLayout layRibbon;
        @BindView(R.id.img_ribbon)
        ImageView imgRibbon;
        @BindView(R.id.txt_ribbon)
        TextView txtRibbon;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION comes back while the holder's row is being removed or the data
                    // is pending a layout pass. The click is ignored then.
                    int itemPosition = getAdapterPosition();
                    if (itemPosition == RecyclerView.NO_POSITION)
                        return;
                    Exhibitor exhibitor = currentExhibitorList.get(itemPosition);

                    logAnalyticEvent(fairId,fairName,exhibitor.getId(),exhibitor.getName());

                    // Passes the exhibitor, fair and venue ids, plus the source tag
                    // "ExhibitorList", to the detail screen.
                    Intent intent = new Intent(context, ExhibitorDetailActivity.class);
                    intent.putExtra("exhibitorId", exhibitor.getId());
                    intent.putExtra("fairId", fairId);
                    intent.putExtra("venueId",venueId);
                    intent.putExtra("fromcontext", "ExhibitorList");
                    context.startActivity(intent);
                }
            });

            star.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int itemPosition = getAdapterPosition();
                    if (itemPosition == RecyclerView.NO_POSITION)
                        return;
                    final Exhibitor exhibitor = currentExhibitorList.get(itemPosition);

                    // When no user is logged in, the dialog offers login. LoginActivity is started
                    // for a result with request code 1, and that result goes to the hosting
                    // Activity.
                    if (!LoginManager.isLoggedIn()) {
                        new MaterialDialog.Builder(context)
                                .content(R.string.favorites_not_logged_in)
                                .positiveText(R.string.login)
                                .negativeText(R.string.cancel)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {

                                        Intent intent = new Intent(context, LoginActivity.class);
                                        ((Activity)context).startActivityForResult(intent,1);
                                    }
                                })
                                .cancelable(true)
                                .show();
                    }else if(NetworkUtil.isConnected(context)){
                        // The flag is flipped inside a write transaction on the default Realm
                        // instance, which is closed right after. The star is updated directly
                        // instead of rebinding the row.
                        boolean isFavourite = exhibitor.isFavourite();
                        Realm realm = Realm.getDefaultInstance();
                        realm.beginTransaction();
                        exhibitor.setFavourite(!isFavourite);
                        realm.commitTransaction();
                        realm.close();
                        int favouriteIcon = exhibitor.isFavourite() ? R.drawable.ic_star_gold : R.drawable.ic_star_grey;
                        star.setImageResource(favouriteIcon);
                        if (exhibitor.isFavourite() ) {
                            // The request uses the fair id stored in shared preferences, the
                            // exhibitor's Tuyap id and the Constant.EXHIBITOR type.
                            favoriteApiManager.insertFavourite(SharedPreferenceUtility.getFairTuyapId(context), exhibitor.getTuyapExhibitorId(), Constant.EXHIBITOR);
                        } else {
                            favoriteApiManager.removeFavourite(SharedPreferenceUtility.getFairTuyapId(context), exhibitor.getTuyapExhibitorId(), Constant.EXHIBITOR);
                            // getAdapterPosition() is read again here, and removeItem() takes the
                            // row out of all three lists.
                            if (removeOnClick)
                                removeItem(getAdapterPosition());
                        }
                    }else {
                        // With no connection, only the dialog is shown; nothing is changed.
                        NetworkUtil.showNoInternetDialog(context,false);
                    }

                }
            });
        }


        /**
         * Empty: results from InsertFavorite and RemoveFavorite are not used by the holder.
         */
        @Override
        public void onTaskFinished(BooleanResponse result) {

        }
    }
}
