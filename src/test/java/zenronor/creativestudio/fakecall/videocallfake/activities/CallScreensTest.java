/*
 * Drives each of the five incoming-call screens under Robolectric through ringing, answer, call,
 * end or reject, and close. It reads their fields directly from this package, or by reflection for
 * a private one. setUp supplies what the screens need: media that reports as playable, a nonzero
 * ring volume, an empty recording file in the external cache and a proximity sensor. The helpers
 * chain in order. open checks the window, assertRinging checks ring and vibration, assertAnswered
 * checks the switch to the recording and chronometer, and assertEndsAndLogs checks the logged row
 * and the delayed close. Looping tests walk the rejects map so every screen meets the same rule.
 */
package zenronor.creativestudio.fakecall.videocallfake.activities;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import zenronor.creativestudio.fakecall.videocallfake.Helper.DatabaseHelper;
import zenronor.creativestudio.fakecall.videocallfake.Model.Note;
import zenronor.creativestudio.fakecall.videocallfake.R;
import zenronor.creativestudio.fakecall.videocallfake.Utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The five incoming-call screens: each rings, is answered, ends, logs the call and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class CallScreensTest {
    /**
     * One user action on a screen, so the five screens' differing controls can be driven from one
     * loop.
     */
    private interface Gesture {
        void on(Activity screen);
    }

    private SharedPreferences prefs;
    private Vibrator vibrator;
    private SensorManager sensors;

    @Before
    public void setUp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        // The static flag may still be true from an earlier test's screen; open asserts that each
        // screen sets it again.
        Utils.fake_call_actvie = false;
        // What a phone has and Robolectric lacks: media that plays, and the ring volume up.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        // The screens play this recording once answered. The assert needs both the directory and
        // the file to be newly made, which a fresh per-test data directory allows.
        File recording = new File(app.getExternalCacheDir(), "Fake Call/audiorecordtest.3gp");
        assertTrue(recording.getParentFile().mkdirs() && recording.createNewFile());
        sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // A proximity sensor is added so the answered screen can listen to it and take its wake
        // lock in assertAnswered.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY));
    }

    /** The custom ringtone that the screen plays instead of the default one. */
    private void chooseCustomRingtone() {
        // Both keys are literals. With custom_ring_selected true, the ring plays through the
        // MediaPlayer field cutom_ringtone_player, which the tests read by reflection.
        prefs.edit().putBoolean("custom_ring_selected", true).putString("ringtone_path", "content://media/ring").commit();
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object screen, String name) throws ReflectiveOperationException {
        Field field = screen.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(screen);
    }

    private static void touch(View view, int action, float y) {
        // One event at x 0 and the given y, with zero down and event times and no meta state.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, y, 0));
    }

    /**
     * A press at y 500 and a release at 500 + dy with no move between: negative dy swipes up,
     * positive dy swipes down.
     */
    private static void swipe(View view, float dy) {
        touch(view, MotionEvent.ACTION_DOWN, 500);
        touch(view, MotionEvent.ACTION_UP, 500 + dy);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Picks a style in the picker, as a user would before the call. */
    private static void pickStyle(int tile) {
        // The picker writes its settings to preferences at the tap, so the next screen built reads
        // this style.
        Robolectric.buildActivity(FakeCall_Call_Screen.class).setup().get().findViewById(tile).performClick();
    }

    /**
     * Every call screen must set the showing flag as it is created, have no support action bar,
     * and set FLAG_FULLSCREEN on its window.
     */
    private <T extends Activity> ActivityController<T> open(Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        assertTrue(Utils.fake_call_actvie);
        assertNull(((AppCompatActivity) controller.get()).getSupportActionBar());
        assertTrue((controller.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        return controller;
    }

    private void assertRinging(Ringtone ring) {
        assertTrue(ring.isPlaying());
        assertTrue(shadowOf(vibrator).isVibrating());
    }

    /** After the answer gesture: quiet, the recording plays and the chronometer runs from 00:00. */
    private void assertAnswered(Ringtone ring, MediaPlayer recording, Chronometer chronometer) {
        // Leaves the chronometer based 65000 ms back, so its text reads 01:05 when the end control
        // logs it, which assertEndsAndLogs expects.
        assertFalse(ring.isPlaying());
        assertFalse(shadowOf(vibrator).isVibrating());
        assertTrue(recording.isPlaying());
        assertEquals(View.VISIBLE, chronometer.getVisibility());
        assertEquals("00:00", chronometer.getText().toString());
        // Held to the ear: the proximity sensor reports and the screen takes its wake lock.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_PROXIMITY)).setTimestamp(1).setValues(new float[]{0}).build());
        // A value of 0 from the proximity sensor is the near reading, the phone held to the face.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        // Robolectric's window never shows, so the chronometer does not tick: a 65 s call is set.
        chronometer.setBase(SystemClock.elapsedRealtime() - 65000);
    }

    /** The end control logs the call with the chronometer's text; the screen closes 1.6 s later. */
    private void assertEndsAndLogs(ActivityController<?> controller, Runnable end, String pictureKey) {
        end.run();
        List<Note> log = new DatabaseHelper(controller.get()).getAllNotes();
        // Exactly one row: each test starts with an empty database, and picking a style logs
        // nothing.
        assertEquals(1, log.size());
        assertEquals("Girlfriend", log.get(0).getNote());
        assertEquals("(202) 555-0128", log.get(0).getNumber());
        assertEquals("01:05", log.get(0).getTime());
        assertEquals(pictureKey, log.get(0).getPath());
        // Not finishing right after the end, but finishing after 1600 ms, so the close is delayed
        // on the main looper by up to that time.
        assertFalse(controller.get().isFinishing());
        idle(1600);
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        // Only after destroy must the showing flag be clear and the wake lock released, so a later
        // trigger can open a screen.
        assertFalse(Utils.fake_call_actvie);
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void callNowRingsAnswersEndsAndLogsTheCall() {
        pickStyle(R.id.thumb_samsung_s9);
        ActivityController<CallNow> controller = open(CallNow.class);
        CallNow screen = controller.get();
        // getCreatedFromResId tells which mipmap an image was set from, so the picked style's
        // icons are checked by resource id.
        assertEquals(R.mipmap.pick_call, shadowOf(screen.pick_call.getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.mute_active_s8, shadowOf(screen.mute.getDrawable()).getCreatedFromResId());
        // Advances the main looper 16 ms, one frame, before the gradient's colours are read.
        idle(16);
        assertArrayEquals(new int[]{Color.parseColor("#00fcff"), Color.parseColor("#51c0ff"), Color.parseColor("#0083e8")},
                ((GradientDrawable) screen.main_layout.getBackground()).getColors());
        assertRinging(screen.ringtone);

        // A single ACTION_MOVE at y 0, with no down before it, answers this screen.
        touch(screen.pick_call, MotionEvent.ACTION_MOVE, 0);
        assertAnswered(screen.ringtone, screen.mPlayer, screen.chronometer);
        assertEndsAndLogs(controller, () -> screen.cancel_call_new.performClick(), "girlfriend");
    }

    @Test
    public void huaweiMateRingsAnswersEndsAndLogsTheCall() {
        ActivityController<Call_Now_Huawei_Mate> controller = open(Call_Now_Huawei_Mate.class);
        Call_Now_Huawei_Mate screen = controller.get();
        assertRinging(screen.ringtone);

        touch(screen.pick_call, MotionEvent.ACTION_MOVE, 0);
        assertAnswered(screen.ringtone, screen.mPlayer, screen.chronometer);
        assertEndsAndLogs(controller, () -> screen.cancel_call_new.performClick(), "girlfriend");
    }

    @Test
    public void xiaomiRingsAnswersEndsAndLogsTheCall() {
        pickStyle(R.id.thumb_xiaomi_miui_10);
        ActivityController<Call_Now_xiaomi_miui_9> controller = open(Call_Now_xiaomi_miui_9.class);
        Call_Now_xiaomi_miui_9 screen = controller.get();
        assertEquals(R.mipmap.bg_xiaomi_miui_10, shadowOf(screen.main_layout.getBackground()).getCreatedFromResId());
        assertEquals(R.mipmap.silent_active_xiaomi_miui_10, shadowOf(screen.mute.getDrawable()).getCreatedFromResId());
        assertEquals(Color.BLACK, screen.name_of_contact.getCurrentTextColor());
        assertRinging(screen.ringtone);

        touch(screen.pick_call, MotionEvent.ACTION_MOVE, 0);
        assertAnswered(screen.ringtone, screen.mPlayer, screen.chronometer);
        assertEndsAndLogs(controller, () -> screen.cancel_call_new.performClick(), "girlfriend");
    }

    @Test
    public void samsungS5RingsAnswersEndsAndLogsTheCall() {
        ActivityController<Call_now_Samsung_S5> controller = open(Call_now_Samsung_S5.class);
        Call_now_Samsung_S5 screen = controller.get();
        assertRinging(screen.ringtone);

        // This screen answers on the release of a touch on its pick layout, not on a drag.
        touch(screen.pick_call_layout, MotionEvent.ACTION_UP, 0);
        assertAnswered(screen.ringtone, screen.mPlayer, screen.chronometer);
        assertEndsAndLogs(controller, () -> touch(screen.end_call_btn, MotionEvent.ACTION_UP, 0), "girlfriend");
    }

    @Test
    public void oreoPieRingsAnswersEndsAndLogsTheCall() {
        pickStyle(R.id.thumb_android_p9);
        ActivityController<FakeCall_Call_Now_Android_Oreo_Pie> controller = open(FakeCall_Call_Now_Android_Oreo_Pie.class);
        FakeCall_Call_Now_Android_Oreo_Pie screen = controller.get();
        assertEquals(R.mipmap.bg_pie, shadowOf(screen.main_layout.getBackground()).getCreatedFromResId());
        assertRinging(screen.ringtone);

        // A 200 px swipe up answers on this screen; the same swipe down rejects, as the rejects
        // map shows.
        swipe(screen.pick_call, -200);
        assertAnswered(screen.ringtone, screen.mPlayer, screen.chronometer);
        // After answering, the reject button ends the call and logs it with the chronometer's
        // time.
        assertEndsAndLogs(controller, () -> screen.reject_call_btn.performClick(), "girlfriend");
    }

    /** Each screen's reject gesture, made before the call is answered. */
    private static Map<Class<? extends Activity>, Gesture> rejects() {
        // LinkedHashMap keeps insertion order, so every loop meets the screens in the same order
        // and failure messages follow it.
        Map<Class<? extends Activity>, Gesture> rejects = new LinkedHashMap<>();
        rejects.put(CallNow.class, screen -> screen.findViewById(R.id.cancel_call).performClick());
        rejects.put(Call_Now_Huawei_Mate.class, screen -> screen.findViewById(R.id.cancel_call).performClick());
        rejects.put(Call_Now_xiaomi_miui_9.class, screen -> screen.findViewById(R.id.cancel_call).performClick());
        // A release on the cancel layout, matching the way this screen answers on its pick layout.
        rejects.put(Call_now_Samsung_S5.class, screen -> touch(screen.findViewById(R.id.cancel_call_layout), MotionEvent.ACTION_UP, 0));
        rejects.put(FakeCall_Call_Now_Android_Oreo_Pie.class, screen -> swipe(screen.findViewById(R.id.pick_call), 200));
        return rejects;
    }

    /** Each screen's answer gesture. */
    private static Map<Class<? extends Activity>, Gesture> answers() {
        Map<Class<? extends Activity>, Gesture> answers = new LinkedHashMap<>();
        Gesture drag = screen -> touch(screen.findViewById(R.id.pick_call), MotionEvent.ACTION_MOVE, 0);
        answers.put(CallNow.class, drag);
        answers.put(Call_Now_Huawei_Mate.class, drag);
        answers.put(Call_Now_xiaomi_miui_9.class, drag);
        answers.put(Call_now_Samsung_S5.class, screen -> touch(screen.findViewById(R.id.pick_call_layout), MotionEvent.ACTION_UP, 0));
        answers.put(FakeCall_Call_Now_Android_Oreo_Pie.class, screen -> swipe(screen.findViewById(R.id.pick_call), -200));
        return answers;
    }

    /** Opens the screen, rejects the call and returns the row it logged. */
    private Note reject(Class<? extends Activity> type, Gesture reject) {
        Activity screen = Robolectric.buildActivity(type).setup().get();
        reject.on(screen);
        // 1600 ms is the close delay; without this idle isFinishing would still be false.
        idle(1600);
        assertTrue(type.getSimpleName(), screen.isFinishing());
        // Element 0 is the newest row, so when a loop makes several rejects it is the one just
        // logged.
        return new DatabaseHelper(screen).getAllNotes().get(0);
    }

    @Test
    public void aRejectBeforeAnsweringLogsNoTimeAndCloses() {
        for (Map.Entry<Class<? extends Activity>, Gesture> screen : rejects().entrySet()) {
            Note logged = reject(screen.getKey(), screen.getValue());
            // A reject before answering stores 00:00 as the call's length, however long the screen
            // rang.
            assertEquals(screen.getKey().getSimpleName(), "00:00", logged.getTime());
            assertEquals("Girlfriend", logged.getNote());
        }
    }

    @Test
    public void vibrationFollowsTheSetting() {
        // With the vibration setting false, no screen may start the vibrator while it rings.
        prefs.edit().putBoolean(RuntimeEnvironment.getApplication().getString(R.string.vibration_pref), false).commit();
        for (Class<? extends Activity> type : rejects().keySet()) {
            Robolectric.buildActivity(type).setup();
            assertFalse(type.getSimpleName(), shadowOf(vibrator).isVibrating());
        }
    }

    @Test
    public void aCustomRingtoneStopsOnAnswerAndOnReject() throws Exception {
        chooseCustomRingtone();
        for (Class<? extends Activity> type : rejects().keySet()) {
            // A new screen for each gesture, so answer and reject are each checked from a ringing
            // start.
            for (Gesture gesture : new Gesture[]{answers().get(type), rejects().get(type)}) {
                Activity screen = Robolectric.buildActivity(type).setup().get();
                MediaPlayer ring = field(screen, "cutom_ringtone_player");
                assertTrue(type.getSimpleName(), ring.isPlaying());
                gesture.on(screen);
                assertFalse(type.getSimpleName(), ring.isPlaying());
            }
        }
    }

    @Test
    public void aRingingScreenClosedWithBackGoesQuiet() throws Exception {
        chooseCustomRingtone();
        for (Class<? extends Activity> type : rejects().keySet()) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type).setup();
            MediaPlayer ring = field(controller.get(), "cutom_ringtone_player");
            assertTrue(shadowOf(vibrator).isVibrating());
            // Back, then the full lifecycle to destroy, must stop the vibrator and release the
            // custom ringtone player; END is MediaPlayer's state after release.
            controller.get().onBackPressed();
            controller.pause().stop().destroy();
            assertFalse(type.getSimpleName(), shadowOf(vibrator).isVibrating());
            assertEquals(type.getSimpleName(), ShadowMediaPlayer.State.END, shadowOf(ring).getState());
            if (controller.get() instanceof CallNow) {
                // This screen also runs an animator while ringing, and destroy must stop it.
                assertFalse(((CallNow) controller.get()).animator.isRunning());
            }
        }
    }

    @Test
    public void oreoPieAnswerButtonFollowsTheFinger() {
        View pick_call = Robolectric.buildActivity(FakeCall_Call_Now_Android_Oreo_Pie.class).setup().get().findViewById(R.id.pick_call);
        touch(pick_call, MotionEvent.ACTION_DOWN, 500);
        // The start y is read after the press, so the check measures only the moves.
        float start = pick_call.getY();
        // The finger goes up 50 px twice; an event's y is taken from the button, which moves along.
        touch(pick_call, MotionEvent.ACTION_MOVE, 450);
        touch(pick_call, MotionEvent.ACTION_MOVE, 450);
        // Two 50 px moves add up to 100 px up, within 1 px of float rounding.
        assertEquals(start - 100, pick_call.getY(), 1);
    }

    @Test
    public void thePictureKeyFollowsThePositionGalleryAndCustomSettings() {
        for (Map.Entry<Class<? extends Activity>, Gesture> screen : rejects().entrySet()) {
            String name = screen.getKey().getSimpleName();
            // clear removes keys left by the previous screen's round, so each screen starts from
            // position 0 alone, which gives the police key; position 14 then gives tax_insurance.
            prefs.edit().clear().putInt("position", 0).commit();
            assertEquals(name, "police", reject(screen.getKey(), screen.getValue()).getPath());
            prefs.edit().putInt("position", 14).commit();
            assertEquals(name, "tax_insurance", reject(screen.getKey(), screen.getValue()).getPath());
            // Each step keeps the keys set before it, so the order shows precedence: a custom
            // image outranks the position, and a gallery image outranks both.
            prefs.edit().putBoolean("custom_image", true).putString("custom_image_path", "/pictures/custom.jpg").commit();
            assertEquals(name, "/pictures/custom.jpg", reject(screen.getKey(), screen.getValue()).getPath());
            prefs.edit().putBoolean("gallery_image", true).putString("imagepath", "/pictures/gallery.jpg").commit();
            assertEquals(name, "/pictures/gallery.jpg", reject(screen.getKey(), screen.getValue()).getPath());
        }
    }

    @Test
    public void callNowShowsThePictureOfThePosition() {
        prefs.edit().putInt("position", 0).commit();
        // Positions 0 and 1 pick different mipmaps for the caller's picture, read back by resource
        // id.
        CallNow police = Robolectric.buildActivity(CallNow.class).setup().get();
        assertEquals(R.mipmap.police, shadowOf(police.image_of_caller.getDrawable()).getCreatedFromResId());
        prefs.edit().putInt("position", 1).commit();
        CallNow pizza = Robolectric.buildActivity(CallNow.class).setup().get();
        assertEquals(R.mipmap.pizza, shadowOf(pizza.image_of_caller.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void backClosesEachScreenThroughTheAdStandIn() {
        for (Class<? extends Activity> type : rejects().keySet()) {
            Activity screen = Robolectric.buildActivity(type).setup().get();
            // onBackPressed is called directly, as the system back key would; each screen must
            // begin finishing.
            screen.onBackPressed();
            assertTrue(type.getSimpleName(), screen.isFinishing());
        }
    }
}
