/*
 * Drives step detection and the map screen under Robolectric by feeding made-up
 * linear-acceleration and game-rotation samples into the shadow sensor manager. setUp clears the
 * SDK singleton, calls TestSupport.server() and registers both sensors. Each test then waits until
 * exactly one sensor listener is registered before feeding. startSteps runs the SD service with
 * venue 11's statistics and collects the steps it reports. mapPositionsWithSteps binds that same
 * SD instance to a Tracked map screen and checks positions, region requests and teardown. feed
 * builds a walking or still signal from elapsed wall-clock time and keeps sending it through
 * waitFor until its condition holds or time runs out.
 */
package com.calnevik.tuyap.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.calnevik.endpoint.indooraendpoint.model.PositioningStatistics;
import com.calnevik.localizer.exception.LocalizerException;
import com.calnevik.localizer.stepdetection.SD;
import com.calnevik.localizer.stepdetection.Step;
import com.calnevik.localizer.stepdetection.StepListener;
import com.calnevik.localizer.stepdetection.StepResult;
import com.calnevik.sdk.CalnevikListener;
import com.calnevik.sdk.CalnevikSDK;
import com.calnevik.sdk.pojo.Position;
import com.calnevik.tuyap.TestSupport;
import com.calnevik.tuyap.singleton.CalnevikManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Step detection and the indoor map screen with step-detection positioning. */
@RunWith(RobolectricTestRunner.class)
public class IndoorMapJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Sensor accel = ShadowSensor.newInstance(Sensor.TYPE_LINEAR_ACCELERATION);
    private final Sensor rotation = ShadowSensor.newInstance(Sensor.TYPE_GAME_ROTATION_VECTOR);
    /**
     * Shadow of the application's sensor manager; events sent through it reach whatever listeners
     * the code under test registered on that manager.
     */
    private ShadowSensorManager sensors;

    @Before
    public void setUp() throws Exception {
        // The SDK keeps its instance in a static field; nulling it means an instance from an
        // earlier test in the same JVM does not carry into this one.
        java.lang.reflect.Field instance = CalnevikSDK.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        TestSupport.server();
        // The sensors must be added before anything asks the manager for them, so SD can find both
        // types when it registers.
        sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(accel);
        sensors.addSensor(rotation);
    }

    /** SD with the venue's statistics: a still device makes no step, a walking one makes steps. */
    @Test
    public void stepsOnlyWhileWalking() {
        List<StepResult> steps = startSteps();
        // done always returns false, so the still signal is sent for the full 1.5 seconds before
        // the count is checked.
        feed(false, true, 1.5, () -> false);
        assertEquals(0, steps.size());
        // Walking is fed for up to ten seconds, stopping early once two steps are recorded.
        feed(true, true, 10, () -> steps.size() >= 2);
        assertTrue(steps.size() >= 2);
        Step step = steps.get(0).getStep();
        // The walking signal has no y component, yet the step is expected forward: dy below -1.5
        // with |dx| under 0.5.
        assertTrue("forward step: " + step.dy, step.dy < -1.5f && Math.abs(step.dx) < 0.5f);
    }

    /** A walking device whose rotation sensor never reports makes steps from the acceleration as it is. */
    @Test
    public void stepsWithoutRotation() {
        List<StepResult> steps = startSteps();
        // rotating is false, so only acceleration samples reach SD; the same forward step is still
        // expected.
        feed(true, false, 10, () -> steps.size() >= 2);
        assertTrue(steps.size() >= 2);
        Step step = steps.get(0).getStep();
        assertTrue("forward step: " + step.dy, step.dy < -1.5f && Math.abs(step.dx) < 0.5f);
    }

    /** SD started with the venue's statistics; the steps it reports. */
    private List<StepResult> startSteps() {
        // A one-element array lets the callback lambda assign the result; waitFor polls it until
        // it is set.
        PositioningStatistics[] statistics = new PositioningStatistics[1];
        // 11 is the venue id; the map test passes the same id to MapViewActivity.
        CalnevikManager.getPositioningStatistics(11, s -> statistics[0] = s);
        TestSupport.waitFor("the venue's statistics", () -> statistics[0] != null);
        SD sd = Robolectric.setupService(SD.class);
        List<StepResult> steps = new ArrayList<>();
        sd.initialize(app, new StepListener() {
            // Starting from onInitialized chains initialization into start with no further call
            // from the test.
            @Override public void onInitialized() { sd.start(); }
            @Override public void onStarted() {}
            @Override public void onStopped() {}
            @Override public void onError(LocalizerException exception) {}
            @Override public void onStep(StepResult result) { steps.add(result); }
        }, statistics[0]);
        // Events sent before SD registers its listener reach nobody, so feeding waits for exactly
        // one listener.
        TestSupport.waitFor("the sensors", () -> sensors.getListeners().size() == 1);
        return steps;
    }

    /** The map screen: map started, positioning on, steps move the position, regions asked, stopped on leaving. */
    @Test
    public void mapPositionsWithSteps() throws Exception {
        boolean[] registered = new boolean[1];
        CalnevikSDK.init(app, new CalnevikListener() {
            @Override public void onCalnevikInitialized() { registered[0] = true; }
            // Any SDK error fails the test with its code instead of leaving waitFor to time out.
            @Override public void onCalnevikError(String code, String message) { fail(code); }
        });
        TestSupport.waitFor("the SDK", () -> registered[0]);
        SD sd = Robolectric.setupService(SD.class);
        // Makes a bindService for SD from the activity connect to this instance, so the test can
        // read sd.sensorThread after teardown.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SD.class), sd.onBind(null));

        // The screen opens on venue 11 with the action to navigate to region 4001.
        Intent intent = new Intent(app, MapViewActivity.class).putExtra("venueId", 11L)
                .putExtra("regionId", 4001L).putExtra("action", "navigateToRegion");
        ActivityController<Tracked> map = Robolectric.buildActivity(Tracked.class, intent).setup();
        Tracked screen = map.get();
        // Both conditions are needed: positioning started and SD listening; with only one, feed
        // could send samples that nothing turns into positions.
        TestSupport.waitFor("positioning", () -> screen.positioning && sensors.getListeners().size() == 1);
        assertTrue(screen.mapStarted);
        // The region id from the intent extras must be the one the SDK was asked for.
        assertEquals(4001L, CalnevikSDK.getInstance().getRequestedRegion().getRegionId());

        feed(true, true, 10, () -> screen.positions.size() >= 2);
        Position last = screen.positions.get(screen.positions.size() - 1);
        // The last position must be below y = -3, the same negative-y direction as a forward step.
        assertTrue("moved forward: " + last.getY(), last.getY() < -3f);

        // Delivering a new intent to the running screen must switch the requested region to 4002.
        map.newIntent(new Intent(intent).putExtra("regionId", 4002L).putExtra("action", "centerOnRegion"));
        assertEquals(4002L, CalnevikSDK.getInstance().getRequestedRegion().getRegionId());

        map.pause().stop().destroy();
        // Leaving the screen must unregister the sensor listener.
        assertTrue(sensors.getListeners().isEmpty());
        Thread sensorThread = sd.sensorThread;
        // The join is bounded to five seconds so a thread that never ends fails the assertion
        // instead of hanging the test.
        sensorThread.join(5000);
        assertFalse("the sensor thread ended", sensorThread.isAlive());
        // Exactly one service connection must have been unbound by the destroy.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }

    /** MapViewActivity, noting what the SDK reports to it. */
    public static class Tracked extends MapViewActivity {
        boolean mapStarted;
        boolean positioning;
        final List<Position> positions = new ArrayList<>();

        /**
         * Each override records what it saw and then calls super, so the real screen behaviour
         * still runs.
         */
        @Override public void onMapStarted() { mapStarted = true; super.onMapStarted(); }
        @Override public void onPositioningStarted() { positioning = true; super.onPositioningStarted(); }
        @Override public void onPositionUpdate(Position position) { positions.add(position); super.onPositionUpdate(position); }
    }

    /** Sends sensor samples (rotation ones when rotating) as fast as the main looper is run, for at most the given time or until done. */
    private void feed(boolean walking, boolean rotating, double seconds, BooleanSupplier done) {
        long start = System.nanoTime();
        TestSupport.waitFor(walking ? "steps" : "a still second", () -> {
            // t is seconds since feeding began; each sample takes its value from wall-clock time,
            // not from a sample count.
            double t = (System.nanoTime() - start) / 1e9;
            // Two cycles per second: phase is 2π·2·t, so ten seconds give at most 20 cycles.
            double phase = 2 * Math.PI * 2 * t;
            // Walking means amplitude 3 at 2 Hz, so at t = 0.125 the phase is π/2 and z = 3. Still
            // means amplitude 0.05 at 40 Hz.
            float z = (float) (walking ? 3 * Math.sin(phase) : 0.05 * Math.sin(20 * phase));
            // x is a quarter cycle behind z: at t = 0 it is 1.5 while z is 0.
            float x = walking ? (float) (1.5 * Math.cos(phase)) : 0f;
            if (rotating)
                sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(rotation, new float[] {0, 0, 0, 1}).build());
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accel, new float[] {x, 0, z}).build());
            // One sample pair goes out per waitFor poll, so the sample rate depends on how fast
            // waitFor loops.
            return done.getAsBoolean() || t > seconds;
        });
    }
}
