/*
 * Shows a venue map through CalnevikSDK and carries out a region request sent in the launching
 * intent. onCreate reads the venue id, region id and action from the extras and starts the map.
 * The SDK then calls onMapStarted, which starts positioning, and onPositioningStarted or
 * onPositionUpdate, which mark positioning as running. Each of these callbacks, and onNewIntent,
 * calls processPendingRequest. That method performs the request once the SDK state allows it, then
 * clears it by setting regionId back to -1. Back and resume handling read the running task list to
 * switch to, or close, tasks of this app's package.
 */
package com.calnevik.tuyap.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.calnevik.sdk.CalnevikSDK;
import com.calnevik.sdk.pojo.Position;
import com.calnevik.sdk.pojo.Region;

import java.util.List;

public class MapViewActivity extends BaseCalnevikActivity {

    private static final String TAG = "MapViewTest";
    private String action;
    /**
     * venueId 0 means no venue was given; regionId -1 means no region request is pending.
     */
    private long venueId, regionId;
    /**
     * Set by the positioning callbacks and cleared in onDestroy; navigation requests wait until it
     * is true.
     */
    private Boolean isPositioningStarted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate: ");
        super.onCreate(savedInstanceState);
        try {
            if (getIntent() != null && getIntent().getExtras() != null) {
                regionId = getIntent().getLongExtra(ARG_REGION_ID, -1);
                action = getIntent().getStringExtra(ARG_ACTION);
                venueId = getIntent().getLongExtra(ARG_VENUE_ID, 0);
                // A missing venue extra reads as 0. The exception is caught below, so the activity
                // stays open without starting the map.
                if (venueId == 0) {
                    throw new IllegalArgumentException("venueId cannot be 0.");
                }
                startCalnevik();
            } else {
                throw new IllegalArgumentException("venueId is missing.");
            }
        } catch (Exception e) {
            // Errors are only printed; the activity is not finished.
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If exactly one of the up to five running tasks has a base activity from this package,
        // this task is finished and removed.
        if (getRunningAppTasksCount() == 1) {
            finishAndRemoveTask();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (CalnevikSDK.getInstance() != null) {
            // Positioning is stopped when the activity goes, so a later start begins with the flag
            // false.
            CalnevikSDK.getInstance().stopPositioning();
            isPositioningStarted = false;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Unlike onCreate, a missing venue id is not rejected here. The new values replace the old
        // ones, and the request is tried at once.
        venueId = getIntent().getLongExtra(ARG_VENUE_ID, 0);
        regionId = getIntent().getLongExtra(ARG_REGION_ID, -1);
        action = getIntent().getStringExtra(ARG_ACTION);
        processPendingRequest();
    }

    private static final String ARG_VENUE_ID = "venueId";
    private static final String ARG_REGION_ID = "regionId";
    private static final String ARG_ACTION = "action";
    private static final String ARG_NAVIGATE_TO_REGION = "navigateToRegion";
    private static final String ARG_CENTER_ON_REGION = "centerOnRegion";

    @Override
    public void onBackPressed() {
        // Back brings another task of this package to the front when one exists; only otherwise
        // does the activity go back and finish.
        if (!moveOtherTaskToFront()) {
            super.onBackPressed();
            finish();
            Log.d(TAG, "super.OnBack Pressed");
        }
    }

    protected boolean moveOtherTaskToFront() {
        boolean result = false;
        ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the up to five tasks returned here are looked at.
        List<ActivityManager.RunningTaskInfo> rti = activityManager.getRunningTasks(5);
        for (ActivityManager.RunningTaskInfo t : rti)
            if (t.id != this.getTaskId() && t.baseActivity.getPackageName().contains("com.calnevik.tuyap")) {
                // The first matching task that is not this one is moved to the front, with the
                // home screen behind it.
                activityManager.moveTaskToFront(t.id, ActivityManager.MOVE_TASK_WITH_HOME);
                result = true;
                break;
            }
        return result;
    }

    private int getRunningAppTasksCount() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfoList = activityManager.getRunningTasks(5);
        int count = 0;
        for (ActivityManager.RunningTaskInfo t : runningTaskInfoList)
            if (t.baseActivity.getPackageName().contains("com.calnevik.tuyap"))
                count++;
        return count;
    }

    private void processPendingRequest() {
        // A request needs a non-empty action and a region id other than -1.
        if (action != null && !action.isEmpty() && regionId != -1) {
            if (action.equals(ARG_NAVIGATE_TO_REGION)) {
                // While positioning has not started, regionId stays set, so a later positioning
                // callback retries the navigation.
                if (isPositioningStarted) {
                    CalnevikSDK.getInstance().navigateToRegion(new Region(regionId), false);
                    // Resetting to -1 makes the request run once; a later onPositionUpdate then
                    // finds -1 and does nothing.
                    regionId = -1;
                }
            } else if (action.equals(ARG_CENTER_ON_REGION)) {
                // Centering does not wait for positioning, so it can already run from onMapStarted
                // or onNewIntent.
                CalnevikSDK.getInstance().centerOnRegion(new Region(regionId));
                regionId = -1;
            }
        }
    }

    private void startCalnevik() {
        try {
            // The SDK reports the started map back through onMapStarted.
            CalnevikSDK.getInstance().startMap(this, venueId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPositioningStarted() {
        isPositioningStarted = true;
        processPendingRequest();
    }

    @Override
    public void onPositionUpdate(Position position) {
        isPositioningStarted = true;
        processPendingRequest();
    }

    @Override
    public void onMapStarted() {
        //The map (venue) is started
        //Location tracking can be started
        Log.w(TAG, "Map started.");
        // Positioning for the same venue starts only once the map is up; a pending centering
        // request can run right after.
        CalnevikSDK.getInstance().startPositioning(venueId);
        processPendingRequest();

    }

    @Override
    public void onCalnevikError(String errorCode, String errorMessage) {
        //Calnevik SDK related error
        Log.w(TAG, "Calnevik error:" + errorCode + ":" + errorMessage);
    }
}
