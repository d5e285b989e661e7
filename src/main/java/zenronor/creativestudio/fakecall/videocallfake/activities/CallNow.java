/*
 * Shows a full-screen incoming call that rings, vibrates and animates a background gradient until
 * the user drags the answer button or taps reject. onCreate wakes and unlocks the screen, then
 * runs initilize_componenets to bind views and create the proximity wake lock, getting_prefrence
 * to start the alerts and fill in the caller from default shared preferences, and startAnimation,
 * which reads its colours from those preferences; that order must hold. Answering stops the
 * alerts, starts a chronometer and plays a recorded clip from the external cache dir if the file
 * exists. Either way of ending logs a row through DatabaseHelper and closes the screen after a
 * short delay, while proximity events toggle a screen-off wake lock once the call is answered.
 */
package zenronor.creativestudio.fakecall.videocallfake.activities;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.pesonal.adsdk.AppManage;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import zenronor.creativestudio.fakecall.videocallfake.Helper.DatabaseHelper;
import zenronor.creativestudio.fakecall.videocallfake.Model.Note;
import zenronor.creativestudio.fakecall.videocallfake.R;
import zenronor.creativestudio.fakecall.videocallfake.Utils;

/**
 * Handles the reject, hang-up and in-call buttons through onClick and proximity readings through
 * onSensorChanged, while the answer button uses its own touch listener set in
 * initilize_componenets.
 */
public class CallNow extends AppCompatActivity implements View.OnClickListener, SensorEventListener {
    Animation leftSwipe;
    AppCompatImageView left_arrow;
    Animation RightSwipe;
    AppCompatImageView right_arrow;
    /**
     * add_call, extra_volume, bluetooth, mute_active and dial_active are flipped by their in-call
     * buttons; speaker_active is flipped too, and it also picks the audio stream the clip is
     * replayed on.
     */
    Boolean add_call = false;
    LinearLayout add_call_layout;
    ImageView add_call_imagview;
    CircleImageView image_of_caller;
    TextView name_of_contact;
    TextView number_of_contact;
    ImageView speaker;
    ImageView bluetooth_imageview;
    ImageView call_imageview;
    ImageView dial_pad;
    ImageView message_imageview;
    ImageView video_imageview;
    ImageView mute;
    ImageView pick_call;
    ImageView cancel_call;
    ImageView extra_volume_imagview;
    Boolean extra_volume = false;
    LinearLayout extra_volume_layout;
    LinearLayout keypad_layout;
    Boolean speaker_active = false;
    Boolean mute_active = false;
    LinearLayout mute_layout;
    LinearLayout speaker_layout;
    LinearLayout bluetooth_layout;
    Boolean bluetooth = false;
    /**
     * Set to true by both end paths, reject before answering and hang-up after.
     */
    Boolean end_call = false;
    LinearLayout action_layout;
    Chronometer chronometer;
    TextView timer_textview;
    Ringtone ringtone;
    MediaPlayer cutom_ringtone_player;
    /**
     * Either a preset name such as "police", a file path from preferences, or null when the preset
     * position is outside 0 to 14; it is saved with each call log row.
     */
    String path_image;
    TextView name_contact_new;
    LinearLayout name_n_numb_layout;
    Boolean dial_active = false;
    /**
     * Set only when the answer button is dragged, and gates the wake lock toggling in
     * onSensorChanged.
     */
    Boolean fake_call_picked = false;
    LinearLayout view_contact_layout;
    LinearLayout btoom_call_layout;
    public RelativeLayout main_layout;
    public RelativeLayout color_layout;
    private PowerManager.WakeLock wakeLock;
    private PowerManager powerManager;
    private SensorManager mSensorManager;
    private Sensor mProximity;
    /**
     * Level passed to newWakeLock; it starts as the platform constant and may be replaced by the
     * reflection lookup in initilize_componenets.
     */
    private int wakeLockFlag = PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK;
    SharedPreferences sharedPreferences;
    /**
     * Path of the recorded clip, built in onCreate; it stays null if the cache dir lookup throws.
     */
    public String mFileName = null;
    /**
     * Prepared in onCreate and recreated by the speaker toggle; stopPlaying releases it and sets
     * it to null.
     */
    MediaPlayer mPlayer;
    ImageView cancel_call_new;
    ImageView reject_with_message;
    Vibrator vibrator;
    /**
     * Infinite gradient animation started by startAnimation; both end paths and onDestroy cancel
     * it.
     */
    ValueAnimator animator;
    //db
    private DatabaseHelper db;
    /**
     * Filled once in onCreate with every note the database returns.
     */
    private List<Note> notesList = new ArrayList<>();
    //timer
    long totalSeconds = 999999999;

    @Override
    public void onBackPressed() {
        // Back does not close the screen at once: AppManage is asked to show an interstitial, and
        // finish runs only inside its callback.
        AppManage.getInstance(this).show_INTERSTIAL(CallNow.this, new AppManage.MyCallback() {
            @Override
            public void callbackCall() {
                finish();
            }
        }, AppManage.FACEBOOK);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        // Lets the call screen appear over the lock screen, dismiss the keyguard, turn the display
        // on and keep it on while shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // FLAG_LAYOUT_NO_LIMITS lets the layout extend under the system bars.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = getWindow().getDecorView();
            // Hide the status bar.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE;
            decorView.setSystemUiVisibility(uiOptions);
        }
        setContentView(R.layout.fakecallactivity_call_now);
        // On API 27 and above the activity method turns the screen on; older versions get the
        // window flag again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setTurnScreenOn(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
        // The shared flag stays true for as long as this screen exists and is cleared in
        // onDestroy.
        Utils.fake_call_actvie = true;
        // Views must be bound before getting_prefrence sets images and text on them.
        initilize_componenets();
        getting_prefrence();
        try {
            // The clip path becomes the external cache dir plus "/Fake Call/audiorecordtest.3gp";
            // if the lookup throws, the error is swallowed and mFileName stays null.
            mFileName = getExternalCacheDir().getAbsolutePath();
            mFileName += "/Fake Call";
            mFileName += "/audiorecordtest.3gp";
        } catch (Exception e) {
        }
        // The player is prepared here on the voice call stream so that answering only needs
        // startPlaying; a missing file or null path just leaves it unprepared, with the error
        // swallowed.
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(mFileName);
            mPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
            mPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
        // Must come after getting_prefrence, because startAnimation reads sharedPreferences, which
        // is assigned there.
        startAnimation(CallNow.this);
        RightSwipe = AnimationUtils.loadAnimation(this, R.anim.right_to_left_animation);
        leftSwipe = AnimationUtils.loadAnimation(this, R.anim.left_to_right_animation);
        // The two arrows loop their swipe hints until the call is answered or rejected, when their
        // animations are cleared and they are hidden.
        left_arrow.startAnimation(leftSwipe);
        right_arrow.startAnimation(RightSwipe);
        db = new DatabaseHelper(this);
        notesList.addAll(db.getAllNotes());

    }

    /**
     * Stores the image path in Utils.path and then inserts a call log row with name, number,
     * duration text and image path.
     */
    private void createNote(String name, String number, String time, String imagepath) {
        // inserting note in db
        Utils.path = imagepath;
        db.insertNote(name, number, time, imagepath);

    }

    /**
     * Reads three colours from preferences, with defaults #5fb76f, #2c986a and #9ec85e, and cycles
     * the background gradient between them; Color.parseColor throws on a malformed stored string.
     */
    public void startAnimation(Activity context) {
        final int startColor = Color.parseColor(
                sharedPreferences.getString(getResources().getString(R.string.start_color_pref), "#5fb76f")
        );
        final int midcolor = Color.parseColor(
                sharedPreferences.getString(getResources().getString(R.string.mid_color_pref), "#2c986a")
        );
        final int endColor = Color.parseColor(
                sharedPreferences.getString(getResources().getString(R.string.end_color), "#9ec85e")
        );
        final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
        main_layout.setVisibility(View.VISIBLE);
        // main_layout's background must be a GradientDrawable, or this cast throws.
        final GradientDrawable gradientDrawable = (GradientDrawable) main_layout.getBackground();
        animator = ValueAnimator.ofFloat(0, 1);

        animator.setDuration(1500);
        // With INFINITE repeats and REVERSE mode, the fraction sweeps 0 to 1 and back again every
        // 1.5 s until the animator is cancelled on call end or in onDestroy.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each colour slides toward the next slot: at fraction 0 the gradient is {start,
                // mid, end}, at 1 it is {end, start, mid}, and at 0.5 each slot is halfway between
                // the two.
                Float fraction = animation.getAnimatedFraction();
                int newStart = (int) argbEvaluator.evaluate(fraction, startColor, endColor);
                int newCenter = (int) argbEvaluator.evaluate(fraction, midcolor, startColor);
                int newEnd = (int) argbEvaluator.evaluate(fraction, endColor, midcolor);
                int[] newArray = {newStart, newCenter, newEnd};
                gradientDrawable.setColors(newArray);
            }
        });
        animator.start();

    }


    /**
     * Loads default shared preferences, starts the ringtone and vibration, and applies the stored
     * button images, caller name, number and picture.
     */
    private void getting_prefrence() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        String ringtone_path = sharedPreferences.getString("ringtone_path", "");
        // Either the default system ringtone or a user-chosen URI plays, never both. Only one of
        // ringtone and cutom_ringtone_player is assigned, and the other stays null.
        if (!sharedPreferences.getBoolean("custom_ring_selected", false)) {
            ringtone = RingtoneManager.getRingtone(getApplicationContext(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
            try {
                ringtone.play();
            } catch (Exception e) {
            }
        } else {
            try {
                // MediaPlayer.create returns null if the URI can't be played, so start then throws
                // and the catch logs it with no ringtone playing.
                cutom_ringtone_player = MediaPlayer.create(CallNow.this, Uri.parse(ringtone_path));
                cutom_ringtone_player.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Button images are stored in preferences as drawable resource ids; the mipmap ids are the
        // defaults when none was saved.
        pick_call.setImageResource(sharedPreferences.getInt(getResources().getString(R.string.pick_call_imageview_pref), R.mipmap.pick_call));
        cancel_call.setImageResource(sharedPreferences.getInt(getResources().getString(R.string.cancel_call_imageview_pref), R.mipmap.cancel_call));
        add_call_imagview.setImageResource(sharedPreferences.getInt(getResources().getString(R.string.add_call_imagview_pref), R.mipmap.add_call_active_s8));
        extra_volume_imagview.setImageResource(sharedPreferences.getInt(getResources().getString(R.string.extra_volume_pref), R.mipmap.extra_volume_active_s8));
        bluetooth_imageview.setImageResource(sharedPreferences.getInt(getResources().getString(R.string.bluetooth_pref), R.mipmap.bluetooth_active_s8));
        speaker.setImageResource(sharedPreferences.getInt(getResources().getString(R.string.speaker_pref), R.mipmap.speaker_active_s8));
        dial_pad.setImageResource(sharedPreferences.getInt(getResources().getString(R.string.dial_pad_pref), R.mipmap.keypad_active_s8));
        mute.setImageResource(sharedPreferences.getInt(getResources().getString(R.string.mute_active_pref), R.mipmap.mute_active_s8));
        call_imageview.setImageResource(sharedPreferences.getInt(getResources().getString(R.string.call_imageview_pref), R.mipmap.audio_call_back_s8));
        message_imageview.setImageResource(sharedPreferences.getInt(getResources().getString(R.string.message_imageview_pref), R.mipmap.message_back_s8));
        video_imageview.setImageResource(sharedPreferences.getInt(getResources().getString(R.string.video_imageview_pref), R.mipmap.video_call_back_s8));
        // Defaults are shown when no caller was configured.
        name_of_contact.setText(sharedPreferences.getString("name_of_contact", "Girlfriend"));
        number_of_contact.setText(sharedPreferences.getString("number_of_contact", "(202) 555-0128"));

        // Picture source priority: a gallery image first, then the preset list unless a custom
        // image is set, and otherwise the custom image path.
        if (sharedPreferences.getBoolean("gallery_image", false)) {
            Glide.with(this).load(sharedPreferences.getString("imagepath", "")).skipMemoryCache(false).fitCenter().into(image_of_caller);
            path_image = sharedPreferences.getString("imagepath", "");
        } else if (!sharedPreferences.getBoolean("custom_image", false)) {
            // Position 2 (girlfriend) is the default. Any position outside 0 to 14 leaves the
            // picture unchanged and path_image null.
            switch (sharedPreferences.getInt("position", 2)) {
                case 0:
                    image_of_caller.setImageResource(R.mipmap.police);
                    path_image = "police";
                    break;
                case 1:
                    image_of_caller.setImageResource(R.mipmap.pizza);
                    path_image = "pizza";
                    break;
                case 2:
                    image_of_caller.setImageResource(R.mipmap.girlfriend);
                    path_image = "girlfriend";
                    break;
                case 3:
                    image_of_caller.setImageResource(R.mipmap.mom);
                    path_image = "mom";
                    break;
                case 4:
                    path_image = "boyfriend";
                    image_of_caller.setImageResource(R.mipmap.boyfriend);
                    break;
                case 5:
                    image_of_caller.setImageResource(R.mipmap.dad);
                    path_image = "dad";
                    break;
                case 6:
                    image_of_caller.setImageResource(R.mipmap.husband);
                    path_image = "husband";
                    break;
                case 7:
                    image_of_caller.setImageResource(R.mipmap.wife);
                    path_image = "wife";
                    break;
                case 8:
                    image_of_caller.setImageResource(R.mipmap.boss);
                    path_image = "boss";
                    break;
                case 9:
                    image_of_caller.setImageResource(R.mipmap.doctor);
                    path_image = "doctor";
                    break;
                case 10:
                    image_of_caller.setImageResource(R.mipmap.lawyer);
                    path_image = "lawyer";
                    break;
                case 11:
                    image_of_caller.setImageResource(R.mipmap.president);
                    path_image = "president";
                    break;
                case 12:
                    image_of_caller.setImageResource(R.mipmap.ronaldo);
                    path_image = "ronaldo";
                    break;
                case 13:
                    image_of_caller.setImageResource(R.mipmap.santa);
                    path_image = "santa";
                    break;
                case 14:
                    image_of_caller.setImageResource(R.mipmap.tax_insurance);
                    path_image = "tax_insurance";
                    break;
            }
        } else {
            Glide.with(this).load(sharedPreferences.getString("custom_image_path", "")).skipMemoryCache(false).fitCenter().into(image_of_caller);
            path_image = sharedPreferences.getString("custom_image_path", "");
        }

        // Pattern {0, 1000, 1000} with repeat index 0 means no delay, vibrate 1 s, pause 1 s, and
        // loop from the start until cancel is called.
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        if (sharedPreferences.getBoolean(getResources().getString(R.string.vibration_pref), true)) {
            vibrator.vibrate(new long[]{0, 1000, 1000}, 0);
        }

    }

    /**
     * Binds every view, sets up the proximity sensor and wake lock, and wires the answer touch
     * listener and the click listeners.
     */
    private void initilize_componenets() {
        chronometer = findViewById(R.id.chronometer);
        try {
            // Looks up the proximity wake lock level by reflection. Any failure is ignored, and
            // the default in wakeLockFlag is used.
            Field testField = PowerManager.class.getClass().getField("PROXIMITY_SCREEN_OFF_WAKE_LOCK");
            wakeLockFlag = testField.getInt(null);
        } catch (Throwable ignored) {
        }
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // Registered in onResume and unregistered in onPause or on hang-up.
        mProximity = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // The lock is only created here. It is acquired and released from onSensorChanged, and
        // released in onDestroy if still held.
        wakeLock = powerManager.newWakeLock(wakeLockFlag,getLocalClassName());
        left_arrow = findViewById(R.id.left_arrow);
        right_arrow = findViewById(R.id.right_arrow);
        speaker = findViewById(R.id.speaker);
        dial_pad = findViewById(R.id.dial_pad);
        add_call_imagview = findViewById(R.id.add_call_imagview);
        call_imageview = findViewById(R.id.call_imageview);
        message_imageview = findViewById(R.id.message_imageview);
        video_imageview = findViewById(R.id.video_imageview);
        reject_with_message = findViewById(R.id.reject_with_message);
        bluetooth_imageview = findViewById(R.id.bluetooth_imageview);
        extra_volume_imagview = findViewById(R.id.extra_volume_imagview);
        mute = findViewById(R.id.mute);
        pick_call = findViewById(R.id.pick_call);
        cancel_call = findViewById(R.id.cancel_call);
        cancel_call_new = findViewById(R.id.cancel_call_new);

        image_of_caller = findViewById(R.id.image_of_caller);
        name_of_contact = findViewById(R.id.name_of_contact);
        number_of_contact = findViewById(R.id.number_of_contact);
        timer_textview = findViewById(R.id.timer);
        name_contact_new = findViewById(R.id.name_contact_new);
        add_call_layout = findViewById(R.id.add_call_layout);
        extra_volume_layout = findViewById(R.id.extra_volume_layout);
        keypad_layout = findViewById(R.id.keypad_layout);
        bluetooth_layout = findViewById(R.id.bluetooth_layout);
        mute_layout = findViewById(R.id.mute_layout);
        speaker_layout = findViewById(R.id.speaker_layout);
        action_layout = findViewById(R.id.action_layout);
        name_n_numb_layout = findViewById(R.id.name_n_numb_layout);
        view_contact_layout = findViewById(R.id.view_contact_layout);
        btoom_call_layout = findViewById(R.id.btoom_call_layout);
        color_layout = findViewById(R.id.color_layout);
        main_layout = findViewById(R.id.main_layout);
        // Any ACTION_MOVE on the answer button counts as answering, so a drag in any direction is
        // enough; a plain tap does nothing here.
        pick_call.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // Swaps the answer and reject buttons for the hang-up button and shows the
                    // in-call action buttons.
                    pick_call.setVisibility(View.GONE);
                    cancel_call.setVisibility(View.GONE);
                    cancel_call_new.setVisibility(View.VISIBLE);
                    action_layout.setVisibility(View.VISIBLE);
                    reject_with_message.setVisibility(View.GONE);
                    if (sharedPreferences.getBoolean(getResources().getString(R.string.vibration_pref), true)) {
                        vibrator.cancel();
                    }
                    // Only one of the two ringtones is set.
                    if (ringtone != null) {
                        ringtone.stop();
                    }
                    if (cutom_ringtone_player != null) {
                        cutom_ringtone_player.stop();
                    }
                    // The clip is played only when the file at mFileName exists; if mFileName is
                    // null, new File throws and the catch logs it.
                    try {
                        File f = new File(mFileName);
                        if (f.exists())
                            startPlaying();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // From here on, proximity events toggle the wake lock.
                    fake_call_picked = true;
                    // Setting the base to the current elapsed time makes the chronometer count
                    // from 00:00 at the moment of answering.
                    chronometer.setBase(SystemClock.elapsedRealtime());
                    chronometer.setVisibility(View.VISIBLE);
                    timer_textview.setVisibility(View.GONE);
                    chronometer.stop();
                    chronometer.start();
                    dial_active = true;
                    right_arrow.clearAnimation();
                    left_arrow.clearAnimation();
                    right_arrow.setVisibility(View.GONE);
                    left_arrow.setVisibility(View.GONE);
                }
                // Returning true consumes every touch event on the answer button, not only moves.
                return true;
            }
        });
        // The hang-up, reject and in-call buttons all route to onClick, which tells them apart by
        // view id.
        cancel_call_new.setOnClickListener(this);
        cancel_call.setOnClickListener(this);
        add_call_layout.setOnClickListener(this);
        bluetooth_layout.setOnClickListener(this);
        extra_volume_layout.setOnClickListener(this);
        keypad_layout.setOnClickListener(this);
        mute_layout.setOnClickListener(this);
        speaker_layout.setOnClickListener(this);

    }


    /**
     * Posts finish on the main thread after 1600 ms, so the red end screen stays visible briefly
     * before closing.
     */
    private void finish_Timer() {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                finish();
            }
        }, 1600);
    }

    /**
     * Stops and releases the clip player and nulls the field, so later calls do nothing; any error
     * from stop is swallowed.
     */
    private void stopPlaying() {
        try {
            if (mPlayer != null) {
                mPlayer.stop();
                mPlayer.release();
                mPlayer = null;
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared before cleanup so the shared flag reflects that this screen is gone.
        Utils.fake_call_actvie = false;
        // Stops the clip, both ringtones, the vibration, the background animation and the
        // proximity wake lock when the screen is destroyed by any path.
        stopPlaying();
        if (ringtone != null) {
            ringtone.stop();
        }
        if (cutom_ringtone_player != null) {
            cutom_ringtone_player.release();
        }
        vibrator.cancel();
        animator.cancel();
        // Releasing a wake lock that is not held throws, so the lock is checked first.
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /**
     * Only starts the player prepared in onCreate or by the speaker toggle; errors, including a
     * null player after stopPlaying, are swallowed.
     */
    public void startPlaying() {
        try {
            mPlayer.start();
        } catch (Exception e) {
        }
    }


    /**
     * Dispatches by view id: reject, hang-up, the speaker toggle that reopens the clip, and the
     * plain flag toggles.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Same answer steps as the touch listener, but it neither sets fake_call_picked nor
            // starts the chronometer.
            case R.id.pick_call:
                pick_call.setVisibility(View.GONE);
                cancel_call.setVisibility(View.GONE);
                cancel_call_new.setVisibility(View.VISIBLE);
                action_layout.setVisibility(View.VISIBLE);
                reject_with_message.setVisibility(View.GONE);
                if (sharedPreferences.getBoolean(getResources().getString(R.string.vibration_pref), true)) {
                    vibrator.cancel();
                }
                cutom_ringtone_player.stop();
                ringtone.stop();
                try {
                    File f = new File(mFileName);
                    if (f.exists())
                        startPlaying();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                right_arrow.clearAnimation();
                left_arrow.clearAnimation();
                right_arrow.setVisibility(View.GONE);
                left_arrow.setVisibility(View.GONE);
                break;
            // Reject before answering: logs the call, switches to the white end screen with a red
            // band, silences everything and closes after the delay.
            case R.id.cancel_call:
                totalSeconds = 3;
                end_call = true;
                // The duration is logged as "00:00" because the call never connected.
                createNote(name_of_contact.getText().toString(), number_of_contact.getText().toString(), "00:00", path_image);
                cancel_call.setVisibility(View.GONE);
                pick_call.setVisibility(View.GONE);
                reject_with_message.setVisibility(View.GONE);
                if (sharedPreferences.getBoolean(getResources().getString(R.string.vibration_pref), true)) {
                    vibrator.cancel();
                }
                timer_textview.setText("End call");
                name_contact_new.setText(name_of_contact.getText().toString());
                // Stopping the animator keeps its update listener from overwriting the white
                // background set below.
                animator.cancel();
                action_layout.setVisibility(View.GONE);
                name_n_numb_layout.setVisibility(View.GONE);
                view_contact_layout.setVisibility(View.VISIBLE);
                btoom_call_layout.setVisibility(View.VISIBLE);
                main_layout.setBackgroundColor(Color.WHITE);
                cancel_call_new.setVisibility(View.GONE);
                main_layout.setBackgroundColor(Color.WHITE);
                name_of_contact.setTextColor(Color.BLACK);
                number_of_contact.setTextColor(Color.BLACK);
                timer_textview.setTextColor(Color.BLACK);
                name_contact_new.setText(name_of_contact.getText().toString());
                try {
                    cutom_ringtone_player.stop();
                } catch (Exception e) {
                }
                stopPlaying();
                try {
                    // Only a NullPointerException is caught. It covers the case where the custom
                    // ringtone was used and the system ringtone was never set.
                    ringtone.stop();
                } catch (NullPointerException e) {
                }
                // The colour band turns red on both end paths.
                color_layout.setBackgroundColor(getResources().getColor(R.color.red));
                finish_Timer();
                right_arrow.clearAnimation();
                left_arrow.clearAnimation();
                right_arrow.setVisibility(View.GONE);
                left_arrow.setVisibility(View.GONE);
                break;
            // Each of these in-call buttons only flips its flag.
            case R.id.add_call_layout:
                if (!add_call) {
                    add_call = true;
                } else {
                    add_call = false;
                }
                break;
            case R.id.extra_volume_layout:
                if (!extra_volume) {
                    extra_volume = true;
                } else {
                    extra_volume = false;
                }
                break;
            case R.id.keypad_layout:
                if (!dial_active) {
                    dial_active = true;
                } else {
                    dial_active = false;
                }
                break;
            case R.id.bluetooth_layout:
                if (!bluetooth) {
                    bluetooth = true;
                } else {
                    bluetooth = false;
                }
                break;
            case R.id.mute_layout:
                if (!mute_active) {
                    mute_active = true;
                } else {
                    mute_active = false;
                }
                break;
            // Turning speaker on or off rebuilds the clip player on another stream and resumes it
            // where it was, so playback continues on the new output.
            case R.id.speaker_layout:
                if (!speaker_active) {
                    speaker_active = true;
                    // If mPlayer is null or the read throws, duration stays 0 and the clip
                    // restarts from the beginning; at 12000 ms it resumes at 12000 ms.
                    int duration = 0;
                    try {
                        duration = mPlayer.getCurrentPosition();
                    } catch (Exception e) {
                    }
                    stopPlaying();
                    mPlayer = new MediaPlayer();
                    try {
                        mPlayer.setDataSource(mFileName);
                        // STREAM_MUSIC plays through the loudspeaker, while the voice call stream
                        // in the else branch restores the earpiece path.
                        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        mPlayer.prepare();
                        mPlayer.seekTo(duration);
                        mPlayer.start();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    speaker_active = false;
                    int duration = 0;
                    try {
                        duration = mPlayer.getCurrentPosition();
                    } catch (Exception e) {
                    }
                    stopPlaying();
                    mPlayer = new MediaPlayer();
                    try {
                        mPlayer.setDataSource(mFileName);
                        mPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
                        mPlayer.prepare();
                        mPlayer.seekTo(duration);
                        mPlayer.start();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
                break;
            // Hang-up after answering: stops the proximity listener, logs the call with its real
            // duration, shows the end screen and closes after the delay.
            case R.id.cancel_call_new:
                totalSeconds = 3;
                end_call = true;
                animator.cancel();
                try {
                    // Unregistering stops further wake lock toggling; a lock still held is
                    // released in onDestroy.
                    mSensorManager.unregisterListener(this);
                } catch (Exception e) {
                }
                reject_with_message.setVisibility(View.GONE);
                name_contact_new.setText(name_of_contact.getText().toString());
                action_layout.setVisibility(View.GONE);
                name_n_numb_layout.setVisibility(View.GONE);
                view_contact_layout.setVisibility(View.VISIBLE);
                btoom_call_layout.setVisibility(View.VISIBLE);
                main_layout.setBackgroundColor(Color.WHITE);
                cancel_call_new.setVisibility(View.GONE);
                main_layout.setBackgroundColor(Color.WHITE);
                name_of_contact.setTextColor(Color.BLACK);
                number_of_contact.setTextColor(Color.BLACK);
                timer_textview.setTextColor(Color.BLACK);
                // The note is logged with the chronometer's text, the call's length, before the
                // chronometer is stopped and hidden.
                createNote(name_of_contact.getText().toString(), number_of_contact.getText().toString(), chronometer.getText().toString(), path_image);
                chronometer.setVisibility(View.GONE);
                timer_textview.setVisibility(View.VISIBLE);
                // Stopped after its text was read for the log, so a call of 1 min 23 s is saved as
                // "01:23".
                chronometer.stop();
                timer_textview.setText("End call");
                try {
                    cutom_ringtone_player.stop();
                } catch (Exception e) {
                }
                stopPlaying();
                try {
                    ringtone.stop();
                } catch (NullPointerException e) {
                }
                color_layout.setBackgroundColor(getResources().getColor(R.color.red));
                finish_Timer();
                break;
        }
    }

    /**
     * Proximity events are received only while the screen is in the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        mSensorManager.registerListener(this, mProximity, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            mSensorManager.unregisterListener(this);
        }catch (Exception e){}
    }

    /**
     * After answering, each proximity event flips the wake lock: the first acquires it, turning
     * the display off, and the next releases it; the reading's value itself is not checked.
     */
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (fake_call_picked) {
            if (!wakeLock.isHeld()) {
                wakeLock.acquire();
            }else if (wakeLock.isHeld()){
                wakeLock.release();
            }
        }
    }

    /**
     * Required by SensorEventListener; accuracy changes are ignored.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }
}
