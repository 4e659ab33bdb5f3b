package com.calnevik.tuyap.async;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.calnevik.tuyap.model.Fair;
import com.calnevik.tuyap.singleton.Utils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import io.realm.RealmList;

/**
 * Background task responsible for preloading the banner and icon images of the given fairs.
 */
public class PreloadFairImagesTask extends AsyncTask<String, Integer, Integer> {
    private static final String TAG = "PreloadFairImagesTask";

    /**
     * Fairs to preload; two images, banner and icon, are counted per fair.
     */
    private RealmList<Fair> fairs;
    private int cachedImageCount = 0;
    // total number of images we try to cache
    private int totalImageCount = 0;

    private Activity activity;
    // callback
    private final LoadingTaskFinishedListener finishedListener;

    public PreloadFairImagesTask(LoadingTaskFinishedListener finishedListener, Activity activity, RealmList<Fair> fairs) {
        this.finishedListener = finishedListener;
        this.activity = activity;
        this.fairs = fairs;
    }

    @Override
    protected Integer doInBackground(String... params) {
        // resourcesAlreadyExist always returns false, so every run downloads.
        if (!resourcesAlreadyExist())
            downloadResources();

        // The result is unused; completion is signalled from onProgressUpdate, or from
        // onPostExecute when there is no image.
        return 0;
    }

    private boolean resourcesAlreadyExist() {
        return false;
    }

    private void downloadResources() {

        //banner size
        int screenWidth = Utils.getScreenWidth(activity);
        // Banners use the full screen width at a 2.6666:1 ratio, e.g. 1080 px wide gives 405 px
        // high.
        int height = (int) (screenWidth / 2.6666f);

        // Each image publishes exactly one progress, whether fetched, failed or missing a path, so
        // the count can reach this total.
        totalImageCount = fairs.size() * 2;

        for (Fair fair : fairs) {
            //load banner image
            if (fair.getBannerImagePath() != null) {
                // fetch returns at once and its callbacks run later, possibly after doInBackground
                // has returned, so completion cannot be tied to onPostExecute.
                Picasso.with(activity)
                        .load(fair.getBannerImagePath())
                        .resize(screenWidth, height)
                        .centerCrop()
                        .fetch(new Callback() {
                            @Override
                            public void onSuccess() {
                                Log.i(TAG, "onSuccess: cached " + fair.getBannerImagePath());
                                publishProgress();
                            }

                            @Override
                            public void onError() {
                                Log.e(TAG, "onError: error when preloading " + fair.getBannerImagePath());
                                publishProgress();
                            }
                        });
            } else {
                publishProgress();
            }

            //load fair icon
            int size = (int) Utils.dpToPx(85, activity);
            if (fair.getIconImagePath() != null) {
                //lets set target width and height in order not to download too big bitmap
                //this is working with the logic that we are resize our icon to a small size ~85dp
                Picasso.with(activity)
                        .load(fair.getIconImagePath())
                        .resize(size, size)
                        .centerInside()
                        .fetch(new Callback() {
                            @Override
                            public void onSuccess() {
                                Log.i(TAG, "onSuccess: cached " + fair.getIconImagePath());
                                publishProgress();
                            }

                            @Override
                            public void onError() {
                                Log.e(TAG, "onError: error when preloading " + fair.getIconImagePath());
                                publishProgress();
                            }
                        });
            } else {
                publishProgress();
            }
        }
    }

    // counts each finished image load and notifies the listener once all are done
    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
        // Only argument-less publishProgress() calls are counted.
        if (progress.length == 0 || progress == null) {
            cachedImageCount++;
            // Fires once, when the last image finishes. With an empty fair list the total is 0, no
            // progress is published and onPostExecute calls the listener.
            if (cachedImageCount == totalImageCount)
                finishedListener.onTaskFinished(fairs);
        }
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        if (totalImageCount == 0)
            finishedListener.onTaskFinished(fairs);
    }


    // Wrapper to tell the activity that the loading is done
    public interface LoadingTaskFinishedListener {
        void onTaskFinished(RealmList<Fair> fairs);
    }
}
