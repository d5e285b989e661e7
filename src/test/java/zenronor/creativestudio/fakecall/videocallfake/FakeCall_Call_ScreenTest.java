/*
 * Drives the style-picker activity under Robolectric and reads its results from the default
 * SharedPreferences. Each test builds a fresh activity, so the tick it shows comes from whatever
 * position is stored when it is created. A tap on a thumbnail writes that style's settings under
 * keys taken from string resources and moves the single visible tick. All twelve tick views are
 * checked together, so exactly one must be visible and the rest gone.
 */
package zenronor.creativestudio.fakecall.videocallfake;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zenronor.creativestudio.fakecall.videocallfake.activities.FakeCall_Call_Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The style picker: the saved choice is ticked, a tap stores a tile's settings, back closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class FakeCall_Call_ScreenTest {
    /**
     * Ticks in picker order: index i is the tick for position i + 1.
     */
    private static final int[] TICKS = {R.id.tick_one, R.id.tick_two, R.id.tick_three, R.id.tick_four,
            R.id.tick_five, R.id.tick_six, R.id.tick_seven, R.id.tick_eight, R.id.tick_nine, R.id.tick_ten,
            R.id.tick_eleven, R.id.tick_twelve};
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * Preference keys are string resources, so the test resolves them from the same resources the
     * activity writes with.
     */
    private String key(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Fails unless the tick for position is VISIBLE and all eleven others are GONE. INVISIBLE
     * counts as a failure, and a position outside 1 to 12 expects every tick gone.
     */
    private void assertTicked(FakeCall_Call_Screen screen, int position) {
        for (int i = 0; i < TICKS.length; i++) {
            assertEquals("tick " + (i + 1), i + 1 == position ? View.VISIBLE : View.GONE,
                    screen.findViewById(TICKS[i]).getVisibility());
        }
    }

    @Test
    public void opensWithTheSavedChoiceTicked() {
        // With nothing stored, position 1 is ticked.
        assertTicked(Robolectric.buildActivity(FakeCall_Call_Screen.class).setup().get(), 1);
        // commit writes synchronously, before the second activity is built and reads it.
        prefs.edit().putInt(key(R.string.call_screen_position), 9).commit();
        assertTicked(Robolectric.buildActivity(FakeCall_Call_Screen.class).setup().get(), 9);
    }

    @Test
    public void aTapStoresTheTileAndMovesTheTick() {
        FakeCall_Call_Screen screen = Robolectric.buildActivity(FakeCall_Call_Screen.class).setup().get();

        // Each tap is checked for the moved tick, the stored position and the keys that its tile's
        // style sets.
        screen.findViewById(R.id.thumb_samsung_s10).performClick();
        assertTicked(screen, 8);
        assertEquals(8, prefs.getInt(key(R.string.call_screen_position), 0));
        assertEquals("#ff8421", prefs.getString(key(R.string.start_color_pref), null));
        assertEquals("#ff9b51", prefs.getString(key(R.string.mid_color_pref), null));
        assertEquals("#bb5707", prefs.getString(key(R.string.end_color), null));
        assertEquals(R.mipmap.pick_call, prefs.getInt(key(R.string.pick_call_imageview_pref), 0));
        assertEquals(R.mipmap.mute_s10, prefs.getInt(key(R.string.mute_active_pref), 0));
        assertEquals(R.mipmap.message_back_s10, prefs.getInt(key(R.string.message_imageview_pref), 0));

        // Later taps in the same activity move the tick again, so it follows the newest tap rather
        // than the value read at creation.
        screen.findViewById(R.id.thumb_xiaomi_miui_10).performClick();
        assertTicked(screen, 12);
        assertEquals(12, prefs.getInt(key(R.string.call_screen_position), 0));
        assertEquals(R.mipmap.bg_xiaomi_miui_10, prefs.getInt(key(R.string.xiomi_bg_image_pref), 0));
        assertEquals(R.mipmap.silent_active_xiaomi_miui_10, prefs.getInt(key(R.string.xiomi_mute_active_pref), 0));
        assertEquals(Color.BLACK, prefs.getInt(key(R.string.textview_color_code_pref), 0));

        screen.findViewById(R.id.thumb_android_p9).performClick();
        assertTicked(screen, 2);
        assertEquals(R.mipmap.bg_pie, prefs.getInt(key(R.string.background_image_resource), 0));
    }

    @Test
    public void backClosesItThroughTheAdStandIn() {
        FakeCall_Call_Screen screen = Robolectric.buildActivity(FakeCall_Call_Screen.class).setup().get();
        // The layout's own back button, not the system back key; the test requires only that the
        // activity starts finishing.
        screen.findViewById(R.id.back_btn).performClick();
        assertTrue(screen.isFinishing());
    }
}
