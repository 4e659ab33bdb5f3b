package com.calnevik.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.calnevik.endpoint.indooraendpoint.model.PositioningStatistics;
import com.calnevik.endpoint.indooraendpoint.model.RegisterResponse;
import com.calnevik.endpoint.indooraendpoint.model.UserModel;
import com.calnevik.localizer.exception.LocalizerException;
import com.calnevik.localizer.stepdetection.SD;
import com.calnevik.localizer.stepdetection.Step;
import com.calnevik.localizer.stepdetection.StepListener;
import com.calnevik.localizer.stepdetection.StepResult;
import com.calnevik.sdk.asynctask.GetPositioningStatistics;
import com.calnevik.sdk.asynctask.Register;
import com.calnevik.sdk.asynctask.RegisterUser;
import com.calnevik.sdk.error.SdkException;
import com.calnevik.sdk.pojo.Position;
import com.calnevik.sdk.pojo.Region;
import com.calnevik.sdk.pojo.User;
import com.calnevik.tuyap.R;
import com.calnevik.tuyap.singleton.CalnevikManager;
import com.google.api.client.util.DateTime;

import java.lang.ref.WeakReference;

/**
 * Entry point of the Calnevik SDK: registers the device and the user with the server, and runs
 * step-detection positioning through the SD service.
 * Stand-in: the indoor-map renderer is not part of this project. startMap only reports
 * onMapStarted to the CalnevikActivity; centerOnRegion and navigateToRegion only keep the region.
 */
public class CalnevikSDK {

    private static final String TAG = "CalnevikSDK";

    private static CalnevikSDK instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private CalnevikListener listener;
    private RegisterResponse registerResponse;

    private WeakReference<CalnevikActivity> activity = new WeakReference<>(null);
    private Region requestedRegion;

    private boolean positioningRequested;
    private boolean bound;
    private PositioningStatistics positioningStatistics;
    private SD stepDetection;
    private Position position;

    private CalnevikSDK(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Null until init has been called.
     */
    public static CalnevikSDK getInstance() {
        return instance;
    }

    /**
     * Creates the SDK on the first call and registers this device with the app key and id of
     * res/values/calnevik.xml. The listener gets onCalnevikInitialized or onCalnevikError on the
     * main thread. Must be called on the main thread.
     */
    public static CalnevikSDK init(Context context, CalnevikListener listener) {
        if (instance == null) {
            instance = new CalnevikSDK(context);
        }
        instance.listener = listener;
        new Register(instance.registerCallback, instance.context).execute(
                instance.context.getString(R.string.calnevik_app_key),
                instance.context.getString(R.string.calnevik_app_id),
                null);
        return instance;
    }

    private final Register.RegisterCallback registerCallback = new Register.RegisterCallback() {
        @Override
        public void onRegistered(RegisterResponse response) {
            registerResponse = response;
            CalnevikListener l = takeListener();
            if (l != null) {
                l.onCalnevikInitialized();
            }
        }

        @Override
        public void onError(final SdkException exception) {
            // Register calls this on the main thread, as it does the other two.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    CalnevikListener l = takeListener();
                    if (l != null) {
                        l.onCalnevikError(ResultCode.Error.name(), String.valueOf(exception.getMessage()));
                    }
                }
            });
        }

        @Override
        public void onFailure(String errorCode, String errorMessage) {
            CalnevikListener l = takeListener();
            if (l != null) {
                l.onCalnevikError(errorCode, errorMessage);
            }
        }
    };

    /**
     * The listener is answered once and then let go, as it is usually an activity.
     */
    private CalnevikListener takeListener() {
        CalnevikListener l = listener;
        listener = null;
        return l;
    }

    /**
     * Registers the user with the SDK. The secure key sent with it is the device id of the device
     * registration.
     */
    public void registerUser(User user) {
        UserModel userModel = new UserModel()
                .setAppUserId(user.getUserId())
                .setFirstName(user.getFirstName())
                .setLastName(user.getLastName())
                .setCountry(user.getCountry())
                .setCity(user.getCity())
                .setEmail(user.getEmail())
                .setCompany(user.getCompany())
                .setProfession(user.getProfession())
                .setPhoneNumber(user.getPhoneNumber())
                .setBirthDate(user.getBirthDate() == null ? null : new DateTime(user.getBirthDate()))
                .setGender(user.getGender() == null ? null : user.getGender().name());
        String secureKey = registerResponse == null ? null : registerResponse.getDeviceId();
        new RegisterUser(userCallback, context, secureKey).execute(userModel);
    }

    private final RegisterUser.UserCallback userCallback = new RegisterUser.UserCallback() {
        @Override
        public void onUserRegistered(UserModel userModel) {
            Log.i(TAG, "User registered: " + userModel.get("userId"));
        }

        @Override
        public void onError(SdkException exception) {
            Log.w(TAG, "User registration failed", exception);
        }
    };

    /**
     * Stand-in for the map renderer: reports onMapStarted to the activity, after the current
     * main-thread work. Later reports go to this activity.
     */
    public void startMap(CalnevikActivity activity, long venueId) {
        this.activity = new WeakReference<>(activity);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                CalnevikActivity a = CalnevikSDK.this.activity.get();
                if (a != null) {
                    a.onMapStarted();
                }
            }
        });
    }

    /**
     * Stand-in for the map renderer: keeps the region to center on.
     */
    public void centerOnRegion(Region region) {
        requestedRegion = region;
    }

    /**
     * Stand-in for the map renderer: keeps the region to navigate to; routeOption is the
     * renderer's and is not used here.
     */
    public void navigateToRegion(Region region, boolean routeOption) {
        requestedRegion = region;
    }

    /**
     * The last region given to centerOnRegion or navigateToRegion, or null.
     */
    public Region getRequestedRegion() {
        return requestedRegion;
    }

    /**
     * Binds the SD service, initialises it with the venue's positioning statistics (kept by
     * CalnevikManager, fetched when missing) and starts it. The activity gets onPositioningStarted,
     * then onPositionUpdate for every step, starting from (0, 0).
     */
    public void startPositioning(final long venueId) {
        if (positioningRequested) {
            return;
        }
        positioningRequested = true;
        CalnevikManager.getPositioningStatistics(venueId, new GetPositioningStatistics.PositioningStatisticsListener() {
            @Override
            public void onTaskFinished(PositioningStatistics statistics) {
                if (!positioningRequested || bound) {
                    return;
                }
                if (statistics == null) {
                    positioningRequested = false;
                    reportError(ResultCode.Error.name(), "No positioning statistics for venue " + venueId);
                    return;
                }
                positioningStatistics = statistics;
                bound = context.bindService(new Intent(context, SD.class), connection, Context.BIND_AUTO_CREATE);
                if (!bound) {
                    positioningRequested = false;
                    reportError(ResultCode.Error.name(), "Step detection service not available");
                }
            }
        });
    }

    /**
     * Stops and unbinds the SD service. Nothing happens when positioning was not started.
     */
    public void stopPositioning() {
        positioningRequested = false;
        if (stepDetection != null) {
            stepDetection.stop();
            stepDetection = null;
        }
        if (bound) {
            context.unbindService(connection);
            bound = false;
        }
    }

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (!(service instanceof SD.LocalBinder)) {
                reportError(ResultCode.Error.name(), "Step detection service not bound");
                return;
            }
            stepDetection = ((SD.LocalBinder) service).getService();
            position = new Position(0f, 0f);
            stepDetection.initialize(context, stepListener, positioningStatistics);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            stepDetection = null;
        }
    };

    private final StepListener stepListener = new StepListener() {
        @Override
        public void onInitialized() {
            stepDetection.start();
        }

        @Override
        public void onStarted() {
            CalnevikActivity a = activity.get();
            if (a != null) {
                a.onPositioningStarted();
            }
        }

        @Override
        public void onStopped() {
            Log.i(TAG, "Positioning stopped");
        }

        @Override
        public void onError(LocalizerException exception) {
            reportError(ResultCode.Error.name(), String.valueOf(exception.getMessage()));
        }

        @Override
        public void onStep(StepResult result) {
            if (position == null) {
                return;
            }
            Step step = result.getStep();
            position = new Position(position.getX() + step.dx, position.getY() + step.dy);
            CalnevikActivity a = activity.get();
            if (a != null) {
                a.onPositionUpdate(position);
            }
        }
    };

    private void reportError(String errorCode, String errorMessage) {
        CalnevikActivity a = activity.get();
        if (a != null) {
            a.onCalnevikError(errorCode, errorMessage);
        } else {
            Log.w(TAG, errorCode + ": " + errorMessage);
        }
    }
}
