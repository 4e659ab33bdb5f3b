package com.calnevik.fairsdk.asynctask;

import com.calnevik.endpoint.indooraendpoint.model.BooleanResponse;

/**
 * Holds the listener of removing a favourite, which the list adapters implement. Favourites are
 * removed through the web services (FavoriteApiManager); nothing runs this task.
 */
public class RemoveFavorite {

    public interface RemoveFavoriteListener {
        void onTaskFinished(BooleanResponse response);
    }
}
