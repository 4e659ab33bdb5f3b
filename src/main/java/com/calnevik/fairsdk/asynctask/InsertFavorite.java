package com.calnevik.fairsdk.asynctask;

import com.calnevik.endpoint.indooraendpoint.model.BooleanResponse;

/**
 * Holds the listener of adding a favourite, which the list adapters implement. Favourites are
 * added through the web services (FavoriteApiManager); nothing runs this task.
 */
public class InsertFavorite {

    public interface InsertFavoriteListener {
        void onTaskFinished(BooleanResponse response);
    }
}
