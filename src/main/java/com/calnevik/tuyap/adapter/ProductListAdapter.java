/*
 * Shows products as rows with a remote icon, a name and a favourite star. Tapping a row logs a
 * Firebase Analytics event and opens the product detail screen with the product, venue and fair
 * ids. Tapping the star needs a logged-in user; otherwise a dialog offers the login screen. A
 * logged-in tap flips the product's favourite flag in a Realm transaction, redraws the star and
 * sends an insert or remove to the server through a FavoriteApiManager that calls back into this
 * adapter. When removeOnClick is set, unfavouriting also deletes the row from the caller's list.
 */
package com.calnevik.tuyap.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.calnevik.tuyap.activity.LoginActivity;
import com.calnevik.tuyap.activity.ProductDetailActivity;
import com.calnevik.tuyap.apiManagers.FavoriteApiManager;
import com.calnevik.tuyap.apiManagers.LoginManager;
import com.calnevik.tuyap.model.Product;
import com.calnevik.tuyap.model.json.FavoriteResponse;
import com.calnevik.tuyap.singleton.Constant;
import com.calnevik.tuyap.utility.SharedPreferenceUtility;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import io.realm.Realm;

import java.util.List;

/**
 * Adapter class for holding products in product list
 */
public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.ViewHolder> implements FavoriteApiManager.Listener {

    private List<Product> products;
    private Context context;
    private FavoriteApiManager favoriteApiManager;
    private Long fairId;
    private String fairName;
    /**
     * Used only as an extra for the product detail screen.
     */
    private long venueId;
    private FirebaseAnalytics firebaseAnalytics;
    private boolean removeOnClick;

    public ProductListAdapter(List<Product> products, Context context, Long fairId, String fairName, long venueId, boolean removeOnClick) {
        this.context = context;
        // One analytics instance is taken from the context and reused for every row click.
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        this.products = products;
        this.fairId = fairId;
        this.fairName = fairName;
        this.removeOnClick = removeOnClick;
        this.venueId = venueId;
        // The context is cast to Activity here and for the login result, so a non-Activity context
        // throws ClassCastException.
        favoriteApiManager = new FavoriteApiManager(this, (Activity) context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_product, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        Product product = products.get(position);

        // fit() waits for the ImageView to be measured and centerInside() scales the icon to lie
        // within it. On success the icon's background is made transparent; onError leaves it as it
        // is.
        Picasso.with(context).load(product.getIconPath()).fit().centerInside().into(viewHolder.icon, new Callback() {
            @Override
            public void onSuccess() {
                //clear the placeholder background once the icon is loaded
                viewHolder.icon.setBackgroundColor(Color.TRANSPARENT);
            }

            @Override
            public void onError() {
            }
        });

        viewHolder.title.setText(product.getName());
        int resourceId;
        // Gold means favourite and grey means not; the star-click handler repeats this choice
        // after a toggle.
        if (product.isFavourite()) {
            resourceId = R.drawable.ic_star_gold;
        } else {
            resourceId = R.drawable.ic_star_grey;
        }
        viewHolder.star.setImageResource(resourceId);
    }

    @Override
    public int getItemCount() {
        return products.size();
    }


    /**
     * Both listeners are set once per holder, so each click looks up its product by the holder's
     * current position, not by the position it had when bound.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements InsertFavorite.InsertFavoriteListener, RemoveFavorite.RemoveFavoriteListener {

        @BindView(R.id.product_icon)
        ImageView icon;
        @BindView(R.id.product_name)
        TextView title;
        @BindView(R.id.product_star)
        ImageView star;
        @BindView(R.id.product_root)
        RelativeLayout root;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // NO_POSITION means the holder has no current adapter position, so the tap is
                    // ignored rather than indexing the list with -1.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION)
                        return;
                    Product thisProduct = products.get(getAdapterPosition());
                    // The event is logged before navigation. fairId is unboxed to long here, so it
                    // must not be null when a row is tapped.
                    logAnalyticEvent(fairId, fairName, thisProduct.getId(), thisProduct.getName());
                    Intent intent = new Intent(context, ProductDetailActivity.class);
                    intent.putExtra("productId", thisProduct.getId());
                    intent.putExtra("venueId", venueId);
                    intent.putExtra("fairId", fairId);
                    // If a ProductDetailActivity is already in the task, it is moved to the front
                    // instead of a new one being created, and it receives this intent through
                    // onNewIntent.
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    context.startActivity(intent);
                }
            });

            star.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION)
                        return;
                    Product thisProduct = products.get(getAdapterPosition());
                    if (!LoginManager.isLoggedIn()) {
                        new MaterialDialog.Builder(context)
                                .content(R.string.favorites_not_logged_in)
                                .positiveText(R.string.login)
                                .negativeText(R.string.cancel).onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // The login screen starts with request code 1, which the hosting
                                // activity receives in onActivityResult.
                                Intent intent = new Intent(context, LoginActivity.class);
                                ((Activity) context).startActivityForResult(intent, 1);
                            }
                        })
                                .cancelable(true)
                                .show();
                    } else {
                        boolean wasFavored = thisProduct.isFavourite();
                        // The flag is flipped inside a write transaction on the default Realm
                        // instance, which is closed straight after the commit.
                        Realm realm = Realm.getDefaultInstance();
                        realm.beginTransaction();
                        thisProduct.setFavourite(!wasFavored);
                        realm.commitTransaction();
                        realm.close();

                        int resourceId;
                        if (thisProduct.isFavourite()) {
                            resourceId = R.drawable.ic_star_gold;
                        } else {
                            resourceId = R.drawable.ic_star_grey;
                        }
                        star.setImageResource(resourceId);

                        // The server call follows the new local flag. A favourite is inserted,
                        // otherwise removed, keyed by the fair's Tuyap id from shared preferences,
                        // the product's Tuyap id and the PRODUCT type.
                        if (thisProduct.isFavourite()) {
                            favoriteApiManager.insertFavourite(SharedPreferenceUtility.getFairTuyapId(context), thisProduct.getTuyapId(), Constant.PRODUCT);
                        } else {
                            favoriteApiManager.removeFavourite(SharedPreferenceUtility.getFairTuyapId(context), thisProduct.getTuyapId(), Constant.PRODUCT);
                            if (removeOnClick) {
                                // The list has not changed since the position check at the start,
                                // so this index still points at the product just unfavoured.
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
     * FavoriteApiManager reports here; neither callback changes the list or the stars.
     */
    @Override
    public void onFavoriteFail(String message) {

    }

    @Override
    public void onFavoriteSuccess(FavoriteResponse[] responses) {

    }

    /**
     * Removes from the backing list and then notifies with the same index, so RecyclerView
     * animates only that row away. Using different positions would leave the list and the screen
     * out of step.
     */
    private void removeItem(int position) {
        products.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Packs the fair id and name and the product id and name into a bundle. It logs them under the
     * event name "product_list_click_event", so changing these keys or that name changes what
     * Firebase records.
     */
    private void logAnalyticEvent(long fairId, String name, long productId, String productName) {
        Bundle bundle = new Bundle();
        bundle.putLong("fairId", fairId);
        bundle.putString("fairName", name);
        bundle.putLong("productId", productId);
        bundle.putString("productName", productName);
        firebaseAnalytics.logEvent("product_list_click_event", bundle);
    }
}
