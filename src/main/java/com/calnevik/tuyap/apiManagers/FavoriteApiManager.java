/*
 * Adds, removes and lists the user's favourites for a fair on the server, and copies a favourites
 * list onto the fair's Realm objects. Each request method checks for an email, a Tuyap id and a
 * non-zero fair id, fills placeholders in a URL template, and passes the URL to getResponseText
 * tagged with one of three request-type strings. The tag comes back with the response in
 * onCallUrlTaskFinished and decides whether the body is parsed. The static setUserFavorites and
 * resetFairUserFavorites work only on Realm objects and can be called on their own.
 */
package com.calnevik.tuyap.apiManagers;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;

import com.google.gson.Gson;
import com.calnevik.endpoint.indooraendpoint.model.User;
import com.calnevik.tuyap.R;
import com.calnevik.tuyap.async.CallUrlTask;
import com.calnevik.tuyap.model.Event;
import com.calnevik.tuyap.model.Exhibitor;
import com.calnevik.tuyap.model.Fair;
import com.calnevik.tuyap.model.Product;
import com.calnevik.tuyap.model.ProductCategory;
import com.calnevik.tuyap.model.json.FavoriteResponse;
import com.calnevik.tuyap.singleton.TuyapApplication;
import com.calnevik.tuyap.util.NetworkUtil;
import com.calnevik.tuyap.utility.CommonUtility;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class FavoriteApiManager implements CallUrlTask.Listener {

    /**
     * These tags are passed to CallUrlTask and handed back in onCallUrlTaskFinished to tell the
     * three requests apart, so the strings must match exactly.
     */
    private static final String INSERT_FAVORITE = "INSERT_FAVORITE";
    private static final String REMOVE_FAVORITE = "REMOVE_FAVORITE";
    private static final String LIST_FAVORITE = "LIST_FAVORITE";

    public static final String TAG = "FAVORITE";

    private static boolean loggedIn;
    public static User user;
    private static Long userId;

    public interface Listener {
        void onFavoriteSuccess(FavoriteResponse[] response);
        void onFavoriteFail(String response);
    }

    private Listener listener;
    private final Activity context;

    public FavoriteApiManager(Listener listener, Activity context) {
        this.listener = listener;
        this.context = context;
    }

    /**
     * Removes one favourite of the given type. A missing email or Tuyap id, or a fair id of 0,
     * reports missing_argument instead of sending. Requires LoginManager.getUser() to be non-null.
     * The user id is sent without its first two characters; the item id and type go in unescaped.
     */
    public void removeFavourite(long fairId, long tuyapId, String favType) {
        String tuyapIdS = String.valueOf(tuyapId);
        String fairIdS = String.valueOf(fairId);
        String userMail = "";
        if (LoginManager.getUser().getEmail() != null)
            userMail = LoginManager.getUser().getEmail();
        String userId = "";
        if (LoginManager.getUser().getTuyapUserId() != null)
            userId = LoginManager.getUser().getTuyapUserId();
        if (userMail == null || userMail.isEmpty() || userId == null || userId.isEmpty() || fairId == 0) {
            onFailResponse(context.getString(R.string.missing_argument));
            return;
        }

        String callUrl = TuyapApplication.getInstance().getAppSettings().getRemoveFavouriteUrl()
                .replace("@Eposta", Uri.encode(userMail))
                .replace("@FairId", fairIdS)
                .replace("@UserId", userId.substring(2, userId.length()))
                .replace("@FavItemId", tuyapIdS)
                .replace("@FavType", favType);
        // @MailToken gets the first six characters of CommonUtility.getmd5 of the email. If
        // hashing throws, the placeholder stays in the URL and the request is still sent.
        try {
            String mailToken = CommonUtility.getmd5(userMail);
            callUrl = callUrl.replace("@MailToken", mailToken.substring(0, Math.min(mailToken.length(), 6)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        getResponseText(callUrl, REMOVE_FAVORITE);
    }

    /**
     * Uses the same checks, id trimming and token as removeFavourite, against the add URL and
     * tagged INSERT_FAVORITE.
     */
    public void insertFavourite(long fairId, long tuyapId, String favType) {

        String tuyapIdS = String.valueOf(tuyapId);
        String fairIdS = String.valueOf(fairId);
        String userMail = "";
        if (LoginManager.getUser().getEmail() != null)
            userMail = LoginManager.getUser().getEmail();
        String userId = "";
        if (LoginManager.getUser().getTuyapUserId() != null)
            userId = LoginManager.getUser().getTuyapUserId();
        if (userMail == null || userMail.isEmpty() || userId == null || userId.isEmpty() || fairId == 0) {
            onFailResponse(context.getString(R.string.missing_argument));
            return;
        }

        String callUrl = TuyapApplication.getInstance().getAppSettings().getAddFavouriteUrl()
                .replace("@Eposta", Uri.encode(userMail))
                .replace("@FairId", fairIdS)
                .replace("@UserId", userId.substring(2, userId.length()))
                .replace("@FavItemId", tuyapIdS)
                .replace("@FavType", favType);
        try {
            String mailToken = CommonUtility.getmd5(userMail);
            callUrl = callUrl.replace("@MailToken", mailToken.substring(0, Math.min(mailToken.length(), 6)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        getResponseText(callUrl, INSERT_FAVORITE);
    }

    /**
     * Requests all of the user's favourites for one fair; the reply is parsed into
     * FavoriteResponse objects in onCallUrlTaskFinished.
     */
    public void getFavoriteList(long fairId) {
        String fairIdS = String.valueOf(fairId);
        String userMail = "";
        if (LoginManager.getUser().getEmail() != null)
            userMail = LoginManager.getUser().getEmail();
        String userId = "";
        if (LoginManager.getUser().getTuyapUserId() != null)
            userId = LoginManager.getUser().getTuyapUserId();
        if (userMail == null || userMail.isEmpty() || userId == null || userId.isEmpty() || fairId == 0) {
            onFailResponse(context.getString(R.string.missing_argument));
            return;
        }
        String callUrl = TuyapApplication.getInstance().getAppSettings().getListFavoriteUrl()
                .replace("@Eposta", Uri.encode(userMail))
                .replace("@FairId", fairIdS)
                .replace("@UserId", userId.substring(2, userId.length()));

        try {
            String mailToken = CommonUtility.getmd5(userMail);
            callUrl = callUrl.replace("@MailToken", mailToken.substring(0, Math.min(mailToken.length(), 6)));
            Log.d(TAG, "caching " + userMail);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "caching favoriteList failed", e);
        }

        getResponseText(callUrl, LIST_FAVORITE);
    }

    /**
     * No charset is passed to CallUrlTask here. When offline, only the dialog is shown and no
     * listener method runs.
     */
    private void getResponseText(final String callUrl, String requestType) {
        if (NetworkUtil.isConnected(context)) {
            new CallUrlTask(this, requestType).execute(callUrl);
        } else {
            NetworkUtil.showNoInternetDialog(context, false);
        }
    }

    @Override
    public void onCallUrlTaskFinished(String callResult, String stringUrl, String requestType) {
        try {
            if (callResult == null || callResult.isEmpty() || callResult.trim().equals("[]")
                    || callResult.trim().equals("{\"status\":\"32\",\"message\":\"Register not found.\"}")) {
                onFailResponse(null);
            } else {
                if (requestType.equals(INSERT_FAVORITE) || requestType.equals(REMOVE_FAVORITE)) {
                    onSuccessResponse(null);
                } else if (requestType.equals(LIST_FAVORITE)) {
                    FavoriteResponse[] serverResponses = new Gson().fromJson(callResult, FavoriteResponse[].class);
                    if (NetworkUtil.isConnected(context)) {
                        onSuccessResponse(serverResponses);
                    } else {
                        NetworkUtil.showNoInternetDialog(context, false);
                        onFailResponse(null);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            onFailResponse(null);
        }
    }

    @Override
    public void onCallUrlTaskFailed() {
        if (context != null) {
            onFailResponse(context.getString(R.string.server_error));
        }
    }

    /**
     * Clears the favourite flag on each exhibitor, each exhibitor's products, each product
     * category and each event of the fair inside one Realm transaction, then closes the instance.
     * A null fair returns before Realm is opened.
     */
    public static void resetFairUserFavorites(Fair fair) {
        if (fair == null) return;
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        for (Exhibitor exhibitor : fair.getExhibitors()) {
            exhibitor.setFavourite(false);
            for (Product product : exhibitor.getProducts()) {
                product.setFavourite(false);
            }
        }
        for (ProductCategory productCategory : fair.getProductCategories()) {
            productCategory.setFavourite(false);
        }
        for (Event event : fair.getEvents()) {
            event.setFavourite(false);
        }
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Replaces the fair's favourite flags with those from the server list. A null fair, or a null
     * or empty list, returns before the reset, so flags already set stay as they are. The reset
     * commits in its own transaction before the second transaction here begins.
     */
    public static void setUserFavorites(Fair fair, FavoriteResponse[] serverResponses) {
        Realm realm = null;
        try {
            if (fair == null || serverResponses == null || serverResponses.length == 0) return;
            resetFairUserFavorites(fair);
            realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            List<Long> exhibitorTuyapIds = new ArrayList<>();
            List<Long> productTuyapIds = new ArrayList<>();
            List<Long> productCategoryTuyapIds = new ArrayList<>();
            List<Long> eventTuyapIds = new ArrayList<>();

            // Sorts item ids into one list per type. An entry is skipped when either id is not a
            // number (a null string also throws NumberFormatException), when it belongs to another
            // fair, or when its type is null. Types are matched exactly and case-sensitively, and
            // any other type is dropped. For example, fairId "12", favType "Product", favItemId
            // "345" with fair.getTuyapId() 12 adds 345 to productTuyapIds.
            for (FavoriteResponse response : serverResponses) {
                String fairId = response.getFairId();
                String favType = response.getFavType();
                String favItemId = response.getFavItemId();
                Long fairTuyapId;
                Long itemId;
                try {
                    fairTuyapId = Long.valueOf(fairId);
                    itemId = Long.valueOf(favItemId);
                } catch (NumberFormatException e) {
                    continue;
                }
                if (fairTuyapId == null || fairTuyapId.longValue() != fair.getTuyapId() || itemId == null || favType == null) {
                    continue;
                }
                if (favType.equals("Exhibitor")) {
                    exhibitorTuyapIds.add(itemId);
                } else if (favType.equals("Product")) {
                    productTuyapIds.add(itemId);
                } else if (favType.equals("ProductCategory")) {
                    productCategoryTuyapIds.add(itemId);
                } else if (favType.equals("Event")) {
                    eventTuyapIds.add(itemId);
                }
            }

            // Each contains call scans its list in order. A product with tuyapId 345 from the
            // example above is flagged only if it belongs to one of this fair's exhibitors.
            if (fair.getExhibitors() != null) {
                for (Exhibitor exhibitor : fair.getExhibitors()) {
                    if (exhibitorTuyapIds.contains(exhibitor.getTuyapExhibitorId())) {
                        exhibitor.setFavourite(true);
                    }
                    if (exhibitor.getProducts() != null) {
                        for (Product product : exhibitor.getProducts()) {
                            if (productTuyapIds.contains(product.getTuyapId())) {
                                product.setFavourite(true);
                            }
                        }
                    }
                }
            }
            if (fair.getProductCategories() != null) {
                for (ProductCategory productCategory : fair.getProductCategories()) {
                    if (productCategoryTuyapIds.contains(productCategory.getTuyapId())) {
                        productCategory.setFavourite(true);
                    }
                }
            }
            if (fair.getEvents() != null) {
                for (Event event : fair.getEvents()) {
                    if (eventTuyapIds.contains(event.getTuyapId())) {
                        event.setFavourite(true);
                    }
                }
            }

            realm.commitTransaction();
            realm.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (realm != null) {
                if (realm.isInTransaction()) realm.cancelTransaction();
                realm.close();
            }
        }
    }

    /**
     * Forwards to the listener; the message is null or the text of a string resource.
     */
    private void onFailResponse(String message) {
        listener.onFavoriteFail(message);
    }

    private void onSuccessResponse(FavoriteResponse[] response) {
        listener.onFavoriteSuccess(response);
    }
}
