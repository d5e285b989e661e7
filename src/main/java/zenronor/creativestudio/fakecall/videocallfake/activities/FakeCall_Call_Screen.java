/*
 * Lets the user choose one of twelve incoming-call screen styles and saves that choice, with its
 * gradient colors and icon drawables, to the default SharedPreferences. onCreate inflates the
 * layout, binds the twelve thumbnails, the back button and twelve tick marks, registers this
 * activity as their click handler, and then reads the stored position to show the matching tick.
 * Each thumbnail click writes its style's keys and moves the tick to it, so the screen and the
 * stored position stay in step. Binding must run before the preference read, because the read
 * calls show_ticks, which uses the tick fields. Leaving the screen goes through an interstitial ad
 * request before the activity finishes.
 */
package zenronor.creativestudio.fakecall.videocallfake.activities;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.pesonal.adsdk.AppManage;

import zenronor.creativestudio.fakecall.videocallfake.R;

/**
 * One onClick handles all thirteen clickable views, because each of them registers this activity
 * as its listener in initlize_components.
 */
public class FakeCall_Call_Screen extends AppCompatActivity implements View.OnClickListener {
    // share prefrenes varaibles
    SharedPreferences sharedPreferences;

    //ImageViews Layout objects
    ImageView thumb_android_p8, thumb_android_p9, thumb_huawei_mate_10_pro, thumb_samsung_a50_a70_a80, thumb_samsung_s7_note,
            thumb_samsung_s8, thumb_samsung_s9, thumb_samsung_s10, thumb_samsungs5, thumb_xiaomi_miui_9, oppo, thumb_xiaomi_miui_10, back_btn;
    //ImageViews ticks Objects
    ImageView tick_one, tick_two, tick_three, tick_four, tick_five, tick_six, tick_seven, tick_eight, tick_nine,
            tick_ten, tick_eleven, tick_twelve;


    /**
     * Runs the layout inflation, the view binding and the tick restore, in that order, before the
     * user can touch anything.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The superclass call has to come first so AppCompat can restore state and set up its
        // window before the layout is set.
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call, or every lookup in
        // initlize_components returns null.
        setContentView(R.layout.fakecallactivity_call__screen);

        //Calling functions
        initlize_components();
        // This call also assigns the sharedPreferences field that onClick writes to. Because it
        // runs here, before any click can be delivered, onClick always sees an initialised field.
        getting_prefrence();

    }

    /**
     * Reads the saved style number and shows only the tick that matches it. The default of 1 means
     * that on first launch, with nothing stored, the first thumbnail shows as chosen. A stored
     * value outside 1 to 12 matches no case, so show_ticks is not called and the ticks keep
     * whatever visibility the layout gives them.
     */
    private void getting_prefrence() {

        //getting SharedPreference
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The key is a string resource, so this read and every write in onClick use the same key.
        // For example, after the S9 thumbnail stores 7, the next launch reads 7, takes case 7 and
        // makes only the seventh tick visible.
        switch (sharedPreferences.getInt(getResources().getString(R.string.call_screen_position), 1)) {
            case 1://thumb_android_p8
                show_ticks(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                break;
            case 2://thumb_android_p9
                show_ticks(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                break;
            case 3://thumb_huawei_mate_10_pro
                show_ticks(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                break;
            case 4://thumb_samsung_a50_a70_a80
                show_ticks(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                break;
            case 5://thumb_samsung_s7_note
                show_ticks(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                break;
            case 6://thumb_samsung_s8
                show_ticks(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                break;
            case 7://thumb_samsung_s9
                show_ticks(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                break;
            case 8://thumb_samsung_s10
                show_ticks(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
                break;
            case 9://thumb_samsungs5
                show_ticks(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
                break;
            case 10://thumb_xiaomi_miui_9
                show_ticks(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                break;
            case 11://oppo
                show_ticks(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
                break;
            case 12://thumb_xiaomi_miui_10
                show_ticks(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
                break;
        }
    }

    /**
     * Sets the twelve tick marks from twelve visibility values. The position of each argument
     * matches tick_one to tick_twelve and the style numbers 1 to 12, so callers pass VISIBLE in
     * exactly one slot and GONE in the rest. GONE, unlike INVISIBLE, also takes the hidden tick
     * out of the layout, so it does not hold space.
     */
    private void show_ticks(int one, int two, int three, int four, int five, int six, int seven, int eight, int nine, int ten, int eleven, int twelve) {
        tick_one.setVisibility(one);
        tick_two.setVisibility(two);
        tick_three.setVisibility(three);
        tick_four.setVisibility(four);
        tick_five.setVisibility(five);
        tick_six.setVisibility(six);
        tick_seven.setVisibility(seven);
        tick_eight.setVisibility(eight);
        tick_nine.setVisibility(nine);
        tick_ten.setVisibility(ten);
        tick_eleven.setVisibility(eleven);
        tick_twelve.setVisibility(twelve);

    }

    //initlize components
    private void initlize_components() {
        // Each lookup depends on that id existing in the inflated layout. A missing id gives null
        // here, and the setOnClickListener call below then throws a NullPointerException.
        thumb_android_p8 = findViewById(R.id.thumb_android_p8);
        thumb_android_p9 = findViewById(R.id.thumb_android_p9);
        thumb_huawei_mate_10_pro = findViewById(R.id.thumb_huawei_mate_10_pro);
        thumb_samsung_a50_a70_a80 = findViewById(R.id.thumb_samsung_a50_a70_a80);
        thumb_samsung_s7_note = findViewById(R.id.thumb_samsung_s7_note);
        thumb_samsung_s8 = findViewById(R.id.thumb_samsung_s8);
        thumb_samsung_s9 = findViewById(R.id.thumb_samsung_s9);
        thumb_samsung_s10 = findViewById(R.id.thumb_samsung_s10);
        thumb_samsungs5 = findViewById(R.id.thumb_samsungs5);
        thumb_xiaomi_miui_9 = findViewById(R.id.thumb_xiaomi_miui_9);
        oppo = findViewById(R.id.oppo);
        thumb_xiaomi_miui_10 = findViewById(R.id.thumb_xiaomi_miui_10);

        // The back button goes to the same onClick handler. Its case there calls onBackPressed, so
        // the on-screen button and the system back key take the same ad-then-finish path.
        back_btn = findViewById(R.id.back_btn);

        // These tick fields must be filled before getting_prefrence runs, because show_ticks calls
        // setVisibility on every one of them.
        tick_one = findViewById(R.id.tick_one);
        tick_two = findViewById(R.id.tick_two);
        tick_three = findViewById(R.id.tick_three);
        tick_four = findViewById(R.id.tick_four);
        tick_five = findViewById(R.id.tick_five);
        tick_six = findViewById(R.id.tick_six);
        tick_seven = findViewById(R.id.tick_seven);
        tick_eight = findViewById(R.id.tick_eight);
        tick_nine = findViewById(R.id.tick_nine);
        tick_ten = findViewById(R.id.tick_ten);
        tick_eleven = findViewById(R.id.tick_eleven);
        tick_twelve = findViewById(R.id.tick_twelve);

        //setOnclick Listener
        thumb_android_p8.setOnClickListener(this);
        // Each thumbnail is registered separately. A thumbnail added to the layout also needs a
        // listener here and a case in onClick, or taps on it do nothing.
        thumb_android_p9.setOnClickListener(this);
        thumb_huawei_mate_10_pro.setOnClickListener(this);
        thumb_samsung_a50_a70_a80.setOnClickListener(this);
        thumb_samsung_s7_note.setOnClickListener(this);
        thumb_samsung_s8.setOnClickListener(this);
        thumb_samsung_s9.setOnClickListener(this);
        thumb_samsung_s10.setOnClickListener(this);
        thumb_samsungs5.setOnClickListener(this);
        thumb_xiaomi_miui_9.setOnClickListener(this);
        oppo.setOnClickListener(this);
        thumb_xiaomi_miui_10.setOnClickListener(this);
        // The back button is registered last, together with the thumbnails, and is routed by its
        // id like them.
        back_btn.setOnClickListener(this);

    }

    /**
     * Chooses the action by the id of the view that was tapped. A switch on R.id values only
     * compiles where those ids are compile-time constants, as they are in an app module. An id
     * with no matching case falls through and nothing happens.
     */
    @Override
    public void onClick(View view) {
        // Each thumbnail case follows the same order: write the three gradient colors, write the
        // style number, write any icon resources, then move the tick.
        switch (view.getId()) {
            // Closes the screen through the overridden onBackPressed below, so the interstitial
            // step also runs for this button.
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.thumb_android_p8:
                // Each edit() call opens its own Editor, and apply() updates the in-memory values
                // at once and writes to disk in the background. A read later in this process
                // therefore already sees every value written here, even before the disk write
                // finishes.
                sharedPreferences.edit().putString(getResources().getString(R.string.start_color_pref), "#5fb76f").apply();
                sharedPreferences.edit().putString(getResources().getString(R.string.mid_color_pref), "#2c986a").apply();
                // The colors are saved as "#rrggbb" hex strings. The end color goes under the
                // end_color key, while the other two go under keys ending in _pref.
                sharedPreferences.edit().putString(getResources().getString(R.string.end_color), "#9ec85e").apply();
                // Style number 1 is the value getting_prefrence later reads back to show the first
                // tick.
                sharedPreferences.edit().putInt(getResources().getString(R.string.call_screen_position), 1).apply();
                // A drawable is saved as its generated integer resource id, not as image data.
                sharedPreferences.edit().putInt(getResources().getString(R.string.background_image_resource), R.mipmap.bgoreo_npie).apply();
                show_ticks(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                break;
            case R.id.thumb_android_p9:
                sharedPreferences.edit().putString(getResources().getString(R.string.start_color_pref), "#5fb76f").apply();
                sharedPreferences.edit().putString(getResources().getString(R.string.mid_color_pref), "#2c986a").apply();
                sharedPreferences.edit().putString(getResources().getString(R.string.end_color), "#9ec85e").apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.call_screen_position), 2).apply();
                // Same colors as the first thumbnail. Only the style number, 2, and the background
                // resource differ.
                sharedPreferences.edit().putInt(getResources().getString(R.string.background_image_resource), R.mipmap.bg_pie).apply();
                show_ticks(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                break;
            // This style writes only the three colors and its style number, 3. Icon and background
            // keys keep whatever an earlier selection stored in them.
            case R.id.thumb_huawei_mate_10_pro:
                sharedPreferences.edit().putString(getResources().getString(R.string.start_color_pref), "#5fb76f").apply();
                sharedPreferences.edit().putString(getResources().getString(R.string.mid_color_pref), "#2c986a").apply();
                sharedPreferences.edit().putString(getResources().getString(R.string.end_color), "#9ec85e").apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.call_screen_position), 3).apply();
                show_ticks(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                break;
            // Purple palette. Besides its colors and style number 4, this case fills the standard
            // set of icon keys: answer and reject, the in-call buttons, and the three back-row
            // images.
            case R.id.thumb_samsung_a50_a70_a80:
                sharedPreferences.edit().putString(getResources().getString(R.string.start_color_pref), "#9046ff").apply();
                sharedPreferences.edit().putString(getResources().getString(R.string.mid_color_pref), "#b751ff").apply();
                sharedPreferences.edit().putString(getResources().getString(R.string.end_color), "#4302a4").apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.call_screen_position), 4).apply();
                // The answer and reject images are set the same way by every case that writes the
                // standard icon set.
                sharedPreferences.edit().putInt(getResources().getString(R.string.pick_call_imageview_pref), R.mipmap.pick_call).apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.cancel_call_imageview_pref), R.mipmap.cancel_call).apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.add_call_imagview_pref), R.mipmap.add_call_active_s8).apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.extra_volume_pref), R.mipmap.extra_volume_active_s8).apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.bluetooth_pref), R.mipmap.bluetooth_active_s8).apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.speaker_pref), R.mipmap.speaker_active_s8).apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.dial_pad_pref), R.mipmap.keypad_active_s8).apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.mute_active_pref), R.mipmap.mute_active_s8).apply();

                // The call, message and video back-row images use the s8 drawables here and in the
                // other Samsung-family cases except S10, which has its own message image.
                sharedPreferences.edit().putInt(getResources().getString(R.string.call_imageview_pref), R.mipmap.audio_call_back_s8).apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.message_imageview_pref), R.mipmap.message_back_s8).apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.video_imageview_pref), R.mipmap.video_call_back_s8).apply();
                show_ticks(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                break;
            // Same icon set as the purple style but with the green palette used by most styles.
            // Style number 5.
            case R.id.thumb_samsung_s7_note:
                sharedPreferences.edit().putString(getResources().getString(R.string.start_color_pref), "#5fb76f").apply();
                sharedPreferences.edit().putString(getResources().getString(R.string.mid_color_pref), "#2c986a").apply();
                sharedPreferences.edit().putString(getResources().getString(R.string.end_color), "#9ec85e").apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.call_screen_position), 5).apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.pick_call_imageview_pref), R.mipmap.pick_call).apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.cancel_call_imageview_pref), R.mipmap.cancel_call).apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.add_call_imagview_pref), R.mipmap.add_call_active_s8).apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.extra_volume_pref), R.mipmap.extra_volume_active_s8).apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.bluetooth_pref), R.mipmap.bluetooth_active_s8).apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.speaker_pref), R.mipmap.speaker_active_s8).apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.dial_pad_pref), R.mipmap.keypad_active_s8).apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.mute_active_pref), R.mipmap.mute_active_s8).apply();

                sharedPreferences.edit().putInt(getResources().getString(R.string.call_imageview_pref), R.mipmap.audio_call_back_s8).apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.message_imageview_pref), R.mipmap.message_back_s8).apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.video_imageview_pref), R.mipmap.video_call_back_s8).apply();
                show_ticks(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                break;
            // This case writes exactly the same values as the S7 case except the style number, 6.
            case R.id.thumb_samsung_s8:
                sharedPreferences.edit().putString(getResources().getString(R.string.start_color_pref), "#5fb76f").apply();
                sharedPreferences.edit().putString(getResources().getString(R.string.mid_color_pref), "#2c986a").apply();
                sharedPreferences.edit().putString(getResources().getString(R.string.end_color), "#9ec85e").apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.call_screen_position), 6).apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.pick_call_imageview_pref), R.mipmap.pick_call).apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.cancel_call_imageview_pref), R.mipmap.cancel_call).apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.add_call_imagview_pref), R.mipmap.add_call_active_s8).apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.extra_volume_pref), R.mipmap.extra_volume_active_s8).apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.bluetooth_pref), R.mipmap.bluetooth_active_s8).apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.speaker_pref), R.mipmap.speaker_active_s8).apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.dial_pad_pref), R.mipmap.keypad_active_s8).apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.mute_active_pref), R.mipmap.mute_active_s8).apply();

                sharedPreferences.edit().putInt(getResources().getString(R.string.call_imageview_pref), R.mipmap.audio_call_back_s8).apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.message_imageview_pref), R.mipmap.message_back_s8).apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.video_imageview_pref), R.mipmap.video_call_back_s8).apply();
                show_ticks(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                break;
            // Blue palette with the shared s8 icon set. Style number 7.
            case R.id.thumb_samsung_s9:
                sharedPreferences.edit().putString(getResources().getString(R.string.start_color_pref), "#00fcff").apply();
                sharedPreferences.edit().putString(getResources().getString(R.string.mid_color_pref), "#51c0ff").apply();
                sharedPreferences.edit().putString(getResources().getString(R.string.end_color), "#0083e8").apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.call_screen_position), 7).apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.pick_call_imageview_pref), R.mipmap.pick_call).apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.cancel_call_imageview_pref), R.mipmap.cancel_call).apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.add_call_imagview_pref), R.mipmap.add_call_active_s8).apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.extra_volume_pref), R.mipmap.extra_volume_active_s8).apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.bluetooth_pref), R.mipmap.bluetooth_active_s8).apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.speaker_pref), R.mipmap.speaker_active_s8).apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.dial_pad_pref), R.mipmap.keypad_active_s8).apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.mute_active_pref), R.mipmap.mute_active_s8).apply();

                sharedPreferences.edit().putInt(getResources().getString(R.string.call_imageview_pref), R.mipmap.audio_call_back_s8).apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.message_imageview_pref), R.mipmap.message_back_s8).apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.video_imageview_pref), R.mipmap.video_call_back_s8).apply();
                show_ticks(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                break;
            // Orange palette. Style number 8 keeps most of the s8 icon set but swaps two images.
            case R.id.thumb_samsung_s10:
                sharedPreferences.edit().putString(getResources().getString(R.string.start_color_pref), "#ff8421").apply();
                sharedPreferences.edit().putString(getResources().getString(R.string.mid_color_pref), "#ff9b51").apply();
                sharedPreferences.edit().putString(getResources().getString(R.string.end_color), "#bb5707").apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.call_screen_position), 8).apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.pick_call_imageview_pref), R.mipmap.pick_call).apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.cancel_call_imageview_pref), R.mipmap.cancel_call).apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.add_call_imagview_pref), R.mipmap.add_call_active_s8).apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.extra_volume_pref), R.mipmap.extra_volume_active_s8).apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.bluetooth_pref), R.mipmap.bluetooth_active_s8).apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.speaker_pref), R.mipmap.speaker_active_s8).apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.dial_pad_pref), R.mipmap.keypad_active_s8).apply();
                // The mute key gets an S10-specific drawable here instead of the s8 mute image
                // that the other standard cases store.
                sharedPreferences.edit().putInt(getResources().getString(R.string.mute_active_pref), R.mipmap.mute_s10).apply();

                sharedPreferences.edit().putInt(getResources().getString(R.string.call_imageview_pref), R.mipmap.audio_call_back_s8).apply();
                // The message back-row image is also S10-specific. The call and video images stay
                // on the s8 drawables.
                sharedPreferences.edit().putInt(getResources().getString(R.string.message_imageview_pref), R.mipmap.message_back_s10).apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.video_imageview_pref), R.mipmap.video_call_back_s8).apply();

                show_ticks(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
                break;
            // Like the Huawei case, this style stores only its colors and style number, 9.
            case R.id.thumb_samsungs5:
                sharedPreferences.edit().putString(getResources().getString(R.string.start_color_pref), "#5fb76f").apply();
                sharedPreferences.edit().putString(getResources().getString(R.string.mid_color_pref), "#2c986a").apply();
                sharedPreferences.edit().putString(getResources().getString(R.string.end_color), "#9ec85e").apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.call_screen_position), 9).apply();
                show_ticks(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
                break;
            // The MIUI styles write their icons under a separate set of keys whose names start
            // with xiomi_, so choosing one does not overwrite the standard icon keys stored by the
            // Samsung-style cases.
            case R.id.thumb_xiaomi_miui_9:
                sharedPreferences.edit().putString(getResources().getString(R.string.start_color_pref), "#5fb76f").apply();
                sharedPreferences.edit().putString(getResources().getString(R.string.mid_color_pref), "#2c986a").apply();
                sharedPreferences.edit().putString(getResources().getString(R.string.end_color), "#9ec85e").apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.call_screen_position), 10).apply();

                // The background image is stored under its own MIUI key, apart from the
                // background_image_resource key written by the first two cases.
                sharedPreferences.edit().putInt(getResources().getString(R.string.xiomi_bg_image_pref), R.mipmap.bg_xiaomi_miui_9).apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.xiomi_pick_call_imageview_pref), R.mipmap.accept_call_xiaomi_miui).apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.xiomi_cancel_call_imageview_pref), R.mipmap.reject_call__call_xiaomi_miui).apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.xiomi_add_call_imagview_pref), R.mipmap.add_call_active_xiaomi_miui_9).apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.xiomi_extra_volume_pref), R.mipmap.hold_active_xiaomi_miui_9).apply();
                // Two keys are filled here: xiomi_speaker_pref gets the view-contacts image and
                // new_xiomi_speaker_pref gets the speaker image. The same pairing is used for the
                // dial pad keys two lines below.
                sharedPreferences.edit().putInt(getResources().getString(R.string.xiomi_speaker_pref), R.mipmap.view_contacts_xiaomi_miui_9).apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.new_xiomi_speaker_pref), R.mipmap.speaker_active_xiaomi_miui_9).apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.xiomi_dial_pad_pref), R.mipmap.recording_active_xiaomi_miui_9).apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.new_xiomi_dial_pad_pref), R.mipmap.keypad_xiaomi_miui_9).apply();
                // MIUI 9 reuses the s8 mute image. MIUI 10 stores its own silent image under this
                // key instead.
                sharedPreferences.edit().putInt(getResources().getString(R.string.xiomi_mute_active_pref), R.mipmap.mute_active_s8).apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.xiomi_call_imageview_pref), R.mipmap.audio_call_back_s8).apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.xiomi_message_imageview_pref), R.mipmap.message_back_s8).apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.xiomi_video_imageview_pref), R.mipmap.video_call_back_s8).apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.xiomi_notes_imageview_pref), R.mipmap.note_active_xiaomi_miui_9).apply();
                // The text color is stored as an ARGB int, not as a hex string like the gradient
                // colors. Color.WHITE is 0xFFFFFFFF, which reads back as the signed int -1.
                sharedPreferences.edit().putInt(getResources().getString(R.string.textview_color_code_pref), Color.WHITE).apply();
                show_ticks(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                break;
            // The start and end colors are the same green, with a darker green in the middle.
            // Style number 11 and the standard s8 icon set.
            case R.id.oppo:
                sharedPreferences.edit().putString(getResources().getString(R.string.start_color_pref), "#6B945B").apply();
                sharedPreferences.edit().putString(getResources().getString(R.string.mid_color_pref), "#547946").apply();
                sharedPreferences.edit().putString(getResources().getString(R.string.end_color), "#6B945B").apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.call_screen_position), 11).apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.pick_call_imageview_pref), R.mipmap.pick_call).apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.cancel_call_imageview_pref), R.mipmap.cancel_call).apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.add_call_imagview_pref), R.mipmap.add_call_active_s8).apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.extra_volume_pref), R.mipmap.extra_volume_active_s8).apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.bluetooth_pref), R.mipmap.bluetooth_active_s8).apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.speaker_pref), R.mipmap.speaker_active_s8).apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.dial_pad_pref), R.mipmap.keypad_active_s8).apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.mute_active_pref), R.mipmap.mute_active_s8).apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.call_imageview_pref), R.mipmap.audio_call_back_s8).apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.message_imageview_pref), R.mipmap.message_back_s8).apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.video_imageview_pref), R.mipmap.video_call_back_s8).apply();
                show_ticks(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
                break;
            // Uses the same MIUI key set as the MIUI 9 case, filled with miui_10 drawables. Style
            // number 12.
            case R.id.thumb_xiaomi_miui_10:
                sharedPreferences.edit().putString(getResources().getString(R.string.start_color_pref), "#5fb76f").apply();
                sharedPreferences.edit().putString(getResources().getString(R.string.mid_color_pref), "#2c986a").apply();
                sharedPreferences.edit().putString(getResources().getString(R.string.end_color), "#9ec85e").apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.call_screen_position), 12).apply();

                sharedPreferences.edit().putInt(getResources().getString(R.string.xiomi_bg_image_pref), R.mipmap.bg_xiaomi_miui_10).apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.xiomi_pick_call_imageview_pref), R.mipmap.accept_call_xiaomi_miui).apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.xiomi_cancel_call_imageview_pref), R.mipmap.reject_call__call_xiaomi_miui).apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.xiomi_add_call_imagview_pref), R.mipmap.add_call_active_xiaomi_miui_10).apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.xiomi_extra_volume_pref), R.mipmap.hold_active_xiaomi_miui_10).apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.xiomi_speaker_pref), R.mipmap.view_contacts_xiaomi_miui_10).apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.new_xiomi_speaker_pref), R.mipmap.speaker_active_xiaomi_miui_10).apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.xiomi_dial_pad_pref), R.mipmap.recording_active_xiaomi_miui_10).apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.new_xiomi_dial_pad_pref), R.mipmap.keypad_xiaomi_miui_10).apply();
                // Unlike MIUI 9, the mute key here gets a MIUI 10 silent image rather than the
                // shared s8 mute drawable.
                sharedPreferences.edit().putInt(getResources().getString(R.string.xiomi_mute_active_pref), R.mipmap.silent_active_xiaomi_miui_10).apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.xiomi_call_imageview_pref), R.mipmap.audio_call_back_s8).apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.xiomi_message_imageview_pref), R.mipmap.message_back_s8).apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.xiomi_video_imageview_pref), R.mipmap.video_call_back_s8).apply();
                sharedPreferences.edit().putInt(getResources().getString(R.string.xiomi_notes_imageview_pref), R.mipmap.note_active_xiaomi_miui_10).apply();
                // Black text, Color.BLACK or 0xFF000000, in place of the white that MIUI 9 stores.
                // The text color key is shared by both MIUI cases.
                sharedPreferences.edit().putInt(getResources().getString(R.string.textview_color_code_pref), Color.BLACK).apply();
                show_ticks(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
                break;
        }
    }

    /**
     * Replaces the default back behaviour and does not call the superclass method. The activity
     * only closes when AppManage calls the callback back, so closing depends on that callback
     * being invoked.
     */
    @Override
    public void onBackPressed() {

        // Requests an interstitial through the AppManage singleton for this activity, passing the
        // AppManage.FACEBOOK constant and a callback that closes the screen.
        AppManage.getInstance(FakeCall_Call_Screen.this).show_INTERSTIAL(FakeCall_Call_Screen.this, new AppManage.MyCallback() {
            @Override
            public void callbackCall() {
                // finish() runs inside the callback, so the screen closes after AppManage signals
                // that the interstitial step is done, not at the moment back is pressed.
                finish();
            }
        }, AppManage.FACEBOOK);

    }
}
