/*
 * Shows a list of product categories as rows with a name and a favourite star. Tapping a row opens
 * the exhibitor list filtered by that category; tapping the star toggles the category's favourite
 * flag. A star tap needs a logged-in user, or else a dialog offers the login screen. The new flag
 * is written inside a Realm transaction, the star is redrawn, and the change is sent to the server
 * through a FavoriteApiManager that reports back to this adapter. With removeOnClick set,
 * unfavouriting also removes the row from the list reference the caller passed in.
 */
package com.calnevik.tuyap.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.calnevik.endpoint.indooraendpoint.model.BooleanResponse;
import com.calnevik.fairsdk.asynctask.InsertFavorite;
import com.calnevik.fairsdk.asynctask.RemoveFavorite;
import com.calnevik.tuyap.R;
import com.calnevik.tuyap.activity.ExhibitorListActivity;
import com.calnevik.tuyap.activity.LoginActivity;
import com.calnevik.tuyap.apiManagers.FavoriteApiManager;
import com.calnevik.tuyap.apiManagers.LoginManager;
import com.calnevik.tuyap.model.ProductCategory;
import com.calnevik.tuyap.model.json.FavoriteResponse;
import com.calnevik.tuyap.singleton.Constant;
import com.calnevik.tuyap.utility.SharedPreferenceUtility;

import io.realm.Realm;

import java.util.List;

/**
 * Adapter class for holding product categories in product page main list
 */

public class ProductCategoriesListAdapter extends RecyclerView.Adapter<ProductCategoriesListAdapter.ViewHolder> implements FavoriteApiManager.Listener {

    private List<ProductCategory> productCategories;
    private Context context;
    private Long fairId;
    private FavoriteApiManager favoriteApiManager;
    /**
     * When true, turning a favourite off also removes that category's row from productCategories
     * and from the screen.
     */
    private boolean removeOnClick;

    public ProductCategoriesListAdapter(List<ProductCategory> productCategories, Context context, Long fairId, boolean removeOnClick) {
        this.context = context;
        this.productCategories = productCategories;
        this.fairId = fairId;
        this.removeOnClick = removeOnClick;
        // The context is cast to Activity here and again for the login result, so it must be an
        // Activity or construction throws ClassCastException.
        favoriteApiManager = new FavoriteApiManager(this, (Activity) context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row uses the parent's layout params without being attached, since RecyclerView
        // attaches the view itself.
        View v = LayoutInflater.from(context).inflate(R.layout.item_product_category, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        ProductCategory productCategory = productCategories.get(position);

        viewHolder.title.setText(productCategory.getName());

        int starResourceId;
        // Gold means favourite and grey means not. The star-click handler makes the same choice
        // after a toggle, so both places must stay in step.
        if (productCategory.isFavourite()) {
            starResourceId = R.drawable.ic_star_gold;
        } else {
            starResourceId = R.drawable.ic_star_grey;
        }
        viewHolder.star.setImageResource(starResourceId);

        // The row listener is set again on every bind and captures this bind's category, so a
        // recycled row opens the category it currently shows.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ExhibitorListActivity.class);
                // The exhibitor screen gets the fair id and the category name; the category is
                // identified there by its name.
                intent.putExtra("fairId", fairId);
                intent.putExtra("filterName", productCategory.getName());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return productCategories.size();
    }


    /**
     * An inner class, so its listeners can use the adapter's list, context, API manager and
     * removeOnClick. The star listener is set once here, so the category is looked up by position
     * when the star is clicked, not when the row is bound.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements InsertFavorite.InsertFavoriteListener, RemoveFavorite.RemoveFavoriteListener {

        @BindView(R.id.product_category_name)
        TextView title;
        @BindView(R.id.product_category_star)
        ImageView star;

        public ViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            star.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time because earlier removals shift rows.
                    // NO_POSITION means the holder has no current adapter position, so the click
                    // is ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION)
                        return;
                    ProductCategory thisProductCategory = productCategories.get(getAdapterPosition());
                    if (!LoginManager.isLoggedIn()) {
                        new MaterialDialog.Builder(context)
                                .content(R.string.favorites_not_logged_in)
                                .positiveText(R.string.login)
                                .negativeText(R.string.cancel).onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // The login screen starts for a result with request code 1, which
                                // arrives in the hosting activity's onActivityResult.
                                Intent intent = new Intent(context, LoginActivity.class);
                                ((Activity) context).startActivityForResult(intent, 1);
                            }
                        })
                                .cancelable(true)
                                .show();
                    } else {
                        boolean wasFavored = thisProductCategory.isFavourite();
                        // The flag is flipped inside a write transaction on the default Realm
                        // instance, which is closed right after the commit.
                        Realm realm = Realm.getDefaultInstance();
                        realm.beginTransaction();
                        thisProductCategory.setFavourite(!wasFavored);
                        realm.commitTransaction();
                        realm.close();

                        int starResourceId;
                        if (thisProductCategory.isFavourite()) {
                            starResourceId = R.drawable.ic_star_gold;
                        } else {
                            starResourceId = R.drawable.ic_star_grey;
                        }
                        // Only this holder's star is updated directly; the row is not rebound.
                        star.setImageResource(starResourceId);
                        if (thisProductCategory.isFavourite()) {
                            // The server call follows the new local flag. Becoming a favourite
                            // inserts and otherwise removes, each keyed by the fair's Tuyap id
                            // from shared preferences, the category's Tuyap id and the
                            // PRODUCTCATEGORY type.
                            favoriteApiManager.insertFavourite(SharedPreferenceUtility.getFairTuyapId(context), thisProductCategory.getTuyapId(), Constant.PRODUCTCATEGORY);
                        } else {
                            favoriteApiManager.removeFavourite(SharedPreferenceUtility.getFairTuyapId(context), thisProductCategory.getTuyapId(), Constant.PRODUCTCATEGORY);
                            if (removeOnClick) {
                                // Nothing since the check at the start changed the list, so this
                                // position still points at the category just unfavoured.
                                removeItem(getAdapterPosition());
                            }
                        }
                    }
                }
            });
        }

        @Override
        public void onTaskFinished(BooleanResponse result) {
        }
    }

    /**
     * Removes from the backing list, then notifies with the same index so RecyclerView removes
     * just that row. Both steps must use one position, or the list and the screen disagree.
     */
    private void removeItem(int position) {
        productCategories.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * FavoriteApiManager reports here, and neither result changes the list or the star.
     */
    @Override
    public void onFavoriteSuccess(FavoriteResponse[] responses) {
    }

    @Override
    public void onFavoriteFail(String error) {
    }
}
