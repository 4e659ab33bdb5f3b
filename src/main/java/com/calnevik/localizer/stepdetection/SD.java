package com.calnevik.localizer.stepdetection;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.Matrix;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.calnevik.endpoint.indooraendpoint.model.PositioningStatistics;
import com.calnevik.localizer.exception.LocalizerException;

/**
 * Service that runs step detection on its own sensor thread and posts every step and error to the
 * listener on the main thread.
 */
public class SD extends Service {

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service if it is killed.
		return START_STICKY;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// stop() returns early when the sensors were never started, so this is harmless after an
		// unstarted service.
		stop();
	}
	
	public class LocalBinder extends Binder {
		public SD getService() {
			return SD.this;
		}
	}

	private final IBinder binder = new LocalBinder();

	/**
	 * Owns a Looper so sensor callbacks are delivered on this thread instead of the main thread.
	 */
	class SensorThread extends Thread {

		
		public Handler handler;

		private Context context;

		public SensorThread(Context context) {
			this.context = context;
		}

		/**
		 * Collects the sensor readings, feeds them into the histories and
		 * runs the step detection on every new acceleration sample.
		 */
		private class SensorListener implements SensorEventListener {
			@Override
			public void onSensorChanged(SensorEvent event) {
				try {
					// Events already queued when the listener is unregistered can still arrive;
					// the flag makes them no-ops.
					if (!active)
						return;
					float eventRotation[] = event.values;
					float eventAcceleration[] = event.values;
					switch (event.sensor.getType()) {
					case Sensor.TYPE_GAME_ROTATION_VECTOR:
						// With a 16-element array this fills a 4x4 matrix, which Matrix.multiplyMV
						// later uses.
						SensorManager.getRotationMatrixFromVector(rotation,
								eventRotation);
						pushRotation(eventRotation[0], eventRotation[1],
								eventRotation[2], eventRotation[3],
								System.nanoTime());
						break;
					case Sensor.TYPE_LINEAR_ACCELERATION:
						// StepTracker compares these nanoTime values against windowTime, minGap
						// and minStepInterval, so those settings must be in nanoseconds too.
						pushAccel(eventAcceleration[0], eventAcceleration[1],
								eventAcceleration[2], System.nanoTime());
						synchronized (this) {
							// Only acceleration samples run detection; each one is rotated by the
							// latest rotation matrix.
							Step step = nextStep();
					
							if (step != null)									
							{
								reportResult(new StepResult(step));
							}
						}
						break;
					}
				} catch (LocalizerException e) {
					reportError(e);
				} catch (Exception e) {
					reportError(new LocalizerException(e));
				}
			}

			@Override
			public void onAccuracyChanged(Sensor sensor, int accuracy) {
			}
		}

		/**
		 * This is the sensor listener. It is used for caching acceleration and
		 * orientation.
		 */
		private SensorListener listener = new SensorListener();

		/*
		 * We want to gather data only when active
		 */
		private volatile boolean active = true;

		private void pushRotation(float x, float y, float z, float w,
				long timestamp) throws LocalizerException {
			rotationHistory.add(new RotationSample(x, y, z, w, timestamp));
		}

		private void pushAccel(float x, float y, float z, long timestamp) {
			accelHistory.add(new AccelSample(x, y, z, timestamp));
		}

		private void reportError(final LocalizerException exception) {
			// Callbacks go through the main looper, so the listener always runs on the main
			// thread.
			new Handler(context.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					SD.this.listener.onError(exception);
				}
			});
		}

		private void reportResult(final StepResult result) {
			new Handler(context.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					SD.this.listener.onStep(result);
				}
			});
		}

		private String transformAccel() throws LocalizerException {
			// Give the acceleration a 4th dimension so it can be
			// multiplied with the 4x4 matrix.

			float accel[] = new float[4];
			AccelSample sample = accelHistory.getLatest();

			accel[0] = sample.x;
			accel[1] = sample.y;
			accel[2] = sample.z;

			// stores the result in worldVec;
			Matrix.multiplyMV(worldVec, 0, rotation, 0, accel, 0);

			// In world vec 2 is the up-down component of the acceleration

			String s = String.valueOf(worldVec[0]) + " "
					+ String.valueOf(worldVec[1]) + " "
					+ String.valueOf(worldVec[2]) + "\n";

			// worldVec is reused for every sample, so the tracker gets copies of its components.
			tracker.addSample(new StepSample(worldVec[0], worldVec[1],
					worldVec[2], sample.timestamp));
			
			return s;
		}

		private void initTracking() throws LocalizerException {
			try {
				rotation = new float[16];
				rotation[0] = 1.0f;
				rotation[5] = 1.0f;
				rotation[10] = 1.0f;
				rotation[15] = 1.0f;
	
				tracker = new StepTracker(settings);
			} catch(Exception exception) {
				reportError(new LocalizerException(exception));
			}
		}

		private void deactivate() {
			active = false;
		}

		private void unregisterSensors() {
			sensorManager.unregisterListener(listener);
		}

		/**
		 * Crossings are marked on the newest sample, while valley and peak are judged on the one
		 * before it. Both need head as the right neighbour, so all markings must be done before
		 * detectStep reads them.
		 */
		public Step nextStep() throws LocalizerException {
			transformAccel();

			// all the changes are applied (rotation, new acceleration)
			// first mark the crossings and valleys, then look for a peak

			tracker.detectZeroCrossingDown(); // assigns detected to last sample
			tracker.detectZeroCrossingUp();
			tracker.detectValley(); // assigns detected to second to last sample

			if (tracker.detectPeak()) {
				Step step = tracker.detectStep();
				if (step != null) {
					return step;
				}
			}

			return null;
		}

		@Override
		public void run() {
			try {
				// Looper.prepare must come before the Handler, which binds to this thread's
				// looper.
				Looper.prepare();
				handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
					}
				};
	
				sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

				// 20000 microseconds is a 20 ms period, about 50 Hz.
				sensorManager.registerListener(listener, sensorManager
						.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION),
						20000, handler);
				sensorManager.registerListener(listener, sensorManager
						.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR), 20000,
						handler);
	
				// Callbacks cannot run until Looper.loop starts, so rotation and tracker are set
				// before the first event even though the sensors are already registered.
				initTracking();
				Looper.loop();
			} catch (LocalizerException e) {
				reportError(e);
			} catch (Exception e) {
				reportError(new LocalizerException(e));
			}
		}
	}

	private boolean running = false;
	private Context context;
	private PositioningStatistics settings = new PositioningStatistics();
	public SensorThread sensorThread;
	private SensorManager sensorManager;

	private StepListener listener;
	private AccelHistory accelHistory = new AccelHistory();
	private RotationHistory rotationHistory = new RotationHistory();
	private StepTracker tracker;
	private float rotation[];
	private float worldVec[] = new float[4];

	/**
	 * Each start creates a new thread with fresh registrations.
	 */
	private void startSensors() {
		sensorThread = new SensorThread(context);
		sensorThread.start();
	}

	private void stopSensors() {
		// Unregister first; deactivate then drops any events that were still queued. Quitting the
		// looper ends the thread, as start makes a new one.
		sensorThread.unregisterSensors();
		sensorThread.deactivate();
		sensorThread.handler.getLooper().quit();
	}

	/**
	 * Must be called before start or stop, which use the listener without a null check.
	 */
	public void initialize(Context context, StepListener listener,
			PositioningStatistics settings) {
		try {
			this.context = context;
			this.listener = listener;
			this.settings = settings;
			listener.onInitialized();
		} catch (Exception e) {
			listener.onError(new LocalizerException(e));
		}
	}

	public void start() {
		try {
			if (running)
				return;
			startSensors();
			running = true;
			listener.onStarted();
		} catch (Exception e) {
			e.printStackTrace();
			listener.onError(new LocalizerException(e));
		}
	}

	public void stop() {
		try {
			if (!running)
				return;

			stopSensors();
			running = false;
			listener.onStopped();
		} catch (Exception e) {
			e.printStackTrace();
			listener.onError(new LocalizerException(e));
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
}
