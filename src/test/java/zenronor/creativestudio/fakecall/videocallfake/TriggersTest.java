/*
 * Tests the three ways a call screen opens by itself: the scheduled-call service after a stored
 * delay, the shake service on an accelerometer shake, and the receiver that MainActivity
 * registers, after four screen off or on broadcasts within 4 s. Each trigger looks up the picker
 * position in the default SharedPreferences to pick the screen class, starts it as a new task and
 * sets Utils.fake_call_actvie. While that static flag is true, no trigger opens a screen, so setUp
 * clears it and multi-opening tests clear it after each opening. Delays pass through the main
 * looper's idleFor, without real waiting.
 */
package zenronor.creativestudio.fakecall.videocallfake;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;

import zenronor.creativestudio.fakecall.videocallfake.Service.MyService;
import zenronor.creativestudio.fakecall.videocallfake.Service.Shake_Service;
import zenronor.creativestudio.fakecall.videocallfake.activities.CallNow;
import zenronor.creativestudio.fakecall.videocallfake.activities.Call_Now_Huawei_Mate;
import zenronor.creativestudio.fakecall.videocallfake.activities.Call_Now_xiaomi_miui_9;
import zenronor.creativestudio.fakecall.videocallfake.activities.Call_now_Samsung_S5;
import zenronor.creativestudio.fakecall.videocallfake.activities.FakeCall_Call_Now_Android_Oreo_Pie;
import zenronor.creativestudio.fakecall.videocallfake.activities.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The three triggers that open the call screen chosen in the picker: the scheduled call, a shake,
 * and four screen off or on events within 4 s.
 */
@RunWith(RobolectricTestRunner.class)
public class TriggersTest {
    /** The screen each picker position opens, positions 1 to 12. */
    private static final Class<?>[] SCREENS = {FakeCall_Call_Now_Android_Oreo_Pie.class,
            FakeCall_Call_Now_Android_Oreo_Pie.class, Call_Now_Huawei_Mate.class, CallNow.class, CallNow.class,
            CallNow.class, CallNow.class, CallNow.class, Call_now_Samsung_S5.class, Call_Now_xiaomi_miui_9.class,
            CallNow.class, Call_Now_xiaomi_miui_9.class};

    /**
     * Re-read in setUp, since Robolectric builds a new application for each test.
     */
    private Application app;
    private SharedPreferences prefs;
    /** The accelerometer's clock, in ns: it only goes forward. */
    private long sensorTime;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // The flag is static and outlives a test; a true left by an earlier test would block every
        // opening here.
        Utils.fake_call_actvie = false;
    }

    private void choose(int position) {
        // Stored under the same string-resource key the picker writes, with commit so the trigger
        // reads it at once.
        prefs.edit().putInt(app.getString(R.string.call_screen_position), position).commit();
    }

    /**
     * Runs the main-looper work that falls due within millis of simulated time, which is where the
     * timed openings and the 4 s window elapse.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Asserts that the screen opened as a new task and is marked as showing. */
    private void assertOpened(Class<?> screen) {
        // Takes one recorded start off the queue, so each assertOpened checks exactly one opening.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // A service or receiver has no activity to start from, so it needs FLAG_ACTIVITY_NEW_TASK
        // to start one.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(Utils.fake_call_actvie);
    }

    private static String title(Notification notification) {
        // The title that the notification's builder set as its content title.
        return notification.extras.getString(Notification.EXTRA_TITLE);
    }

    private void screenEvents(String... actions) {
        for (String action : actions) {
            // Each broadcast is followed by idle so the receiver handles it before the next is
            // sent; the count depends on each event arriving in turn.
            app.sendBroadcast(new Intent(action));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The phone's accelerometer, which Robolectric lacks; added before the shake detector starts. */
    private SensorManager withAccelerometer() {
        SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Without an accelerometer getDefaultSensor returns null and the detector has nothing to
        // listen to, so this must run before the shake service is created.
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        return sensorManager;
    }

    private void shake(SensorManager sensorManager) {
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Eleven readings 50 ms apart, 0.5 s in all, each of magnitude sqrt(3 × 20²) ≈ 34.6 m/s²,
        // about three and a half times gravity. That is far above seismic's threshold, so every
        // sample counts as accelerating and the window reports one shake.
        for (int i = 0; i <= 10; i++) {
            // The timestamp must keep rising, because the detector keeps its samples in time
            // order. sensorTime is a field so that repeated shakes in one test continue the same
            // clock.
            sensorTime += 50_000_000L;
            shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setTimestamp(sensorTime).setValues(new float[]{20, 20, 20}).build());
        }
    }

    @Test
    public void theScheduledCallOpensTheChosenScreenAfterItsDelay() {
        choose(3);
        // The delay key is a plain literal, not a string resource, and holds milliseconds.
        prefs.edit().putInt("milliseconds", 3000).commit();
        ServiceController<MyService> service = Robolectric.buildService(MyService.class).create();
        // The service goes to the foreground in create, with a title that names which trigger
        // runs.
        assertEquals("Fake Call (Schedule call) is running", title(shadowOf(service.get()).getLastForegroundNotification()));
        // 2900 ms opens nothing and 200 ms more, 3100 ms in all, opens the screen: the stored 3000
        // ms delay falls between them.
        idle(2900);
        assertNull(shadowOf(app).getNextStartedActivity());
        idle(200);
        assertOpened(Call_Now_Huawei_Mate.class);
        // Having opened its screen, the service stops itself.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void theScheduledCallWaits10sWhenNoDelayIsStored() {
        // No delay stored and no position chosen, so the 10 s default and position 1's screen
        // apply; 9900 ms and then 10100 ms bracket the delay.
        Robolectric.buildService(MyService.class).create();
        idle(9900);
        assertNull(shadowOf(app).getNextStartedActivity());
        idle(200);
        assertOpened(FakeCall_Call_Now_Android_Oreo_Pie.class);
    }

    @Test
    public void aServiceDestroyedEarlyOpensNothing() {
        ServiceController<MyService> service = Robolectric.buildService(MyService.class).create();
        idle(5000);
        // Destroyed at 5 s, half way; the pending opening must be cancelled, and the later 10 s
        // idle runs well past the original 10 s mark.
        service.destroy();
        idle(10000);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aShakeOpensTheChosenScreen() {
        choose(9);
        SensorManager sensorManager = withAccelerometer();
        // The detector starts listening in create, so the accelerometer had to exist before this
        // line.
        Shake_Service service = Robolectric.buildService(Shake_Service.class).create().get();
        assertEquals("Fake Call (Shake detector) is running", title(shadowOf(service).getLastForegroundNotification()));
        assertNull(shadowOf(app).getNextStartedActivity());
        shake(sensorManager);
        assertOpened(Call_now_Samsung_S5.class);
    }

    @Test
    public void aStoppedShakeServiceOpensNothing() {
        SensorManager sensorManager = withAccelerometer();
        // Destroy must stop the detector that create started, since the later shake may open
        // nothing.
        Robolectric.buildService(Shake_Service.class).create().destroy();
        shake(sensorManager);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theFourthScreenEventWithin4sOpensTheChosenScreen() {
        choose(12);
        // The receiver is registered in MainActivity.onCreate, so an activity must be built before
        // broadcasts arrive.
        Robolectric.buildActivity(MainActivity.class).setup();
        // Off, on, off: three events are one short of opening a screen.
        screenEvents(Intent.ACTION_SCREEN_OFF, Intent.ACTION_SCREEN_ON, Intent.ACTION_SCREEN_OFF);
        assertNull(shadowOf(app).getNextStartedActivity());
        screenEvents(Intent.ACTION_SCREEN_ON);
        assertOpened(Call_Now_xiaomi_miui_9.class);
    }

    @Test
    public void threeEventsOpenNothingAndTheCountStartsAgainAfter4s() {
        Robolectric.buildActivity(MainActivity.class).setup();
        screenEvents(Intent.ACTION_SCREEN_OFF, Intent.ACTION_SCREEN_ON, Intent.ACTION_SCREEN_OFF);
        // Waiting the full 4 s lets the first three events expire. The next three start a fresh
        // count of 3, and only the fourth after the pause opens the screen.
        idle(4000);
        screenEvents(Intent.ACTION_SCREEN_ON, Intent.ACTION_SCREEN_OFF, Intent.ACTION_SCREEN_ON);
        assertNull(shadowOf(app).getNextStartedActivity());
        screenEvents(Intent.ACTION_SCREEN_OFF);
        assertOpened(FakeCall_Call_Now_Android_Oreo_Pie.class);
    }

    @Test
    public void aNewOutgoingCallIsStored() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // The outgoing-call broadcast is recorded as a true call_is_active flag in the default
        // preferences.
        screenEvents("android.intent.action.NEW_OUTGOING_CALL");
        assertTrue(prefs.getBoolean("call_is_active", false));
    }

    @Test
    public void eachPositionOpensItsScreenFromEveryTrigger() {
        // The shake service and the receiver stay live across the whole loop, so each round shows
        // that all three triggers read the position anew.
        SensorManager sensorManager = withAccelerometer();
        Robolectric.buildService(Shake_Service.class).create();
        Robolectric.buildActivity(MainActivity.class).setup();
        for (int position = 1; position <= 12; position++) {
            choose(position);
            Class<?> screen = SCREENS[position - 1];

            // A new scheduled service each round with no delay stored, so it fires after the 10 s
            // idle.
            Robolectric.buildService(MyService.class).create();
            idle(10000);
            assertOpened(screen);
            // Cleared after each opening; otherwise the next trigger would see a screen showing
            // and open nothing.
            Utils.fake_call_actvie = false;
            shake(sensorManager);
            assertOpened(screen);
            Utils.fake_call_actvie = false;

            // The fourth event is a screen on here and a screen off after the window has passed.
            screenEvents(Intent.ACTION_SCREEN_OFF, Intent.ACTION_SCREEN_ON, Intent.ACTION_SCREEN_OFF, Intent.ACTION_SCREEN_ON);
            assertOpened(screen);
            Utils.fake_call_actvie = false;
            // Lets the 4 s window pass so the next four events start a fresh count.
            idle(4000);
            screenEvents(Intent.ACTION_SCREEN_ON, Intent.ACTION_SCREEN_OFF, Intent.ACTION_SCREEN_ON, Intent.ACTION_SCREEN_OFF);
            assertOpened(screen);
            Utils.fake_call_actvie = false;
            // Ends the round with the window closed, so the next position starts from a count of
            // zero.
            idle(4000);
        }
    }

    @Test
    public void noSecondScreenOpensWhileOneShows() {
        SensorManager sensorManager = withAccelerometer();
        Robolectric.buildService(Shake_Service.class).create();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Set as if a call screen were already showing; each trigger must then open nothing.
        Utils.fake_call_actvie = true;

        ServiceController<MyService> scheduled = Robolectric.buildService(MyService.class).create();
        idle(10000);
        // The scheduled service still stops itself at 10 s, even though it opened nothing.
        assertTrue(shadowOf(scheduled.get()).isStoppedBySelf());
        shake(sensorManager);
        screenEvents(Intent.ACTION_SCREEN_OFF, Intent.ACTION_SCREEN_ON, Intent.ACTION_SCREEN_OFF, Intent.ACTION_SCREEN_ON);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
