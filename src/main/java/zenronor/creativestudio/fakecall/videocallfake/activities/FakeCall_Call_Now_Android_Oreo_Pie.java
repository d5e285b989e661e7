/*
 * Simulates an incoming phone call. On creation it starts a ringtone and vibration, fills the
 * caller name, number, picture and background from default shared preferences, and prepares a
 * recorded audio file from the external cache. The user drags the answer button. Releasing it
 * above the press point answers: ringing stops, the chronometer starts and the recording plays.
 * Releasing it a short way below the press point rejects. Rejecting, or ending an answered call
 * with the reject button, logs the call through DatabaseHelper and closes the screen 1.6 seconds
 * later. After answering, proximity sensor events drive a screen-off wake lock, and onDestroy
 * stops every sound, the vibration and that lock.
 */
package zenronor.creativestudio.fakecall.videocallfake.activities;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PointF;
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
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.pesonal.adsdk.AppManage;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;

import zenronor.creativestudio.fakecall.videocallfake.Helper.DatabaseHelper;
import zenronor.creativestudio.fakecall.videocallfake.R;
import zenronor.creativestudio.fakecall.videocallfake.Utils;

public class FakeCall_Call_Now_Android_Oreo_Pie extends AppCompatActivity implements View.OnClickListener, SensorEventListener {
    Chronometer chronometer;
    TextView swipe_down_textview;
    TextView swipe_up_to_awnser;
    ImageView pick_call;
    ImageView reject_with_message;
    ImageView reject_call_btn;
    RelativeLayout pick_call_layout;
    RelativeLayout main_layout;
    CircleImageView image_of_caller;
    LinearLayout add_call_layout;
    LinearLayout extra_volume_layout;
    LinearLayout keypad_layout;
    LinearLayout bluetooth_layout;
    LinearLayout mute_layout;
    LinearLayout speaker_layout;
    LinearLayout action_layout;
    TextView name_of_contact;
    TextView number_of_contact;
    TextView timer_textview;
    /**
     * Y position of the finger inside pick_call when it is pressed, in view coordinates.
     */
    float dY = 0;
    /**
     * Y position on the screen when the finger is pressed. It is compared with the screen Y at
     * release, so the answer-or-reject decision does not depend on how far the view itself moved.
     */
    float rawYDown;
    MediaPlayer mPlayer;
    Vibrator vibrator;
    SharedPreferences sharedPreferences;
    Uri ringtone_uri;
    Ringtone ringtone;
    LinearLayout name_n_numb_layout;
    float diffY = 0;
    /**
     * Set only when the call is answered. Until then, proximity events are ignored.
     */
    Boolean fake_call_picked = false;
    AlphaAnimation anim;
    private SensorManager mSensorManager;
    private Sensor mProximity;
    long intervalSeconds = 1;
    long totalSeconds = 999999999;

    MediaPlayer cutom_ringtone_player;
    private PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;
    /**
     * While this lock is held, the system turns the screen off when the proximity sensor reports
     * something near.
     */
    private final int wakeLockFlag = PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK;
    /**
     * Records which caller image was chosen: a built-in image name, or a file path for gallery and
     * custom images. It is passed to createNote. It stays null when the stored position is outside
     * 0 to 14.
     */
    String path_image;
    @Override
    public void onBackPressed() {
        // Back does not close the screen directly. The activity finishes only when the callback
        // handed to AppManage runs.
        AppManage.getInstance(FakeCall_Call_Now_Android_Oreo_Pie.this).show_INTERSTIAL(this, new AppManage.MyCallback() {
            @Override
            public void callbackCall() {
                finish();
            }
        }, AppManage.FACEBOOK);
    }

    /**
     * The order matters. initilize_components must run before getting_prefrence, because
     * getting_prefrence writes into main_layout, the name and number views and image_of_caller,
     * which are looked up there. getting_prefrence also starts the ringing at once. The database
     * is needed only later, by createNote.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // show over the lock screen, dismiss keyguard, turn and keep the screen on
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen edges, so the call screen
        // draws under the system bars.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.fakecallactivity_call__now__android__oreo__pie);
        // From API 27 the activity asks to turn the screen on itself. Earlier versions rely on the
        // window flag, which is also added above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            this.setTurnScreenOn(true);
        } else {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // immersive fullscreen
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }
        // A static flag that stays true from here until onDestroy, so other code can tell that a
        // fake call screen is open.
        Utils.fake_call_actvie = true;
        // The fade animation is configured but never started.
        AlphaAnimation fade = new AlphaAnimation(1, 0);
        fade.setDuration(1000); // animation duration
        fade.setInterpolator(new LinearInterpolator());
        fade.setRepeatCount(5000); // animation repeat count
        fade.setRepeatMode(Animation.REVERSE);     // reverse on each repeat
        // One animation is shared by both swipe hint texts. It starts at the end of
        // initilize_components and restarts after every release of the answer button.
        anim = new AlphaAnimation(1, 0);
        anim.setDuration(500); // animation duration
        // The text fades out and back in, 500 ms each way, without end.
        anim.setRepeatCount(Animation.INFINITE); // animation repeat count
        anim.setRepeatMode(Animation.REVERSE);     // reverse on each repeat
        initilize_components();
        getting_prefrence();
        initilize_database();
        try {
            // The recording is expected at the external cache directory plus "/Fake
            // Call/audiorecordtest.3gp". Any failure here, including a missing cache directory or
            // a missing file, is caught so the call screen still opens.
            mFileName = getExternalCacheDir().getAbsolutePath() + "/Fake Call";
            mFileName += "/audiorecordtest.3gp";
            mPlayer = new MediaPlayer();
             mPlayer.setDataSource(mFileName);
            // The stream type has to be set before prepare. The voice call stream plays the
            // recording like call audio, and the speaker toggle in onClick switches it to
            // STREAM_MUSIC.
            mPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
            mPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {

        }

    }

    private DatabaseHelper db;


    private void initilize_database() {
        db = new DatabaseHelper(this);
    }

    /**
     * The image path is also copied into the static Utils.path before the row is inserted, so
     * other code can read the last logged image.
     */
    private void createNote(String name, String numb, String timerduration, String path) {
        Utils.path = path;
        db.insertNote(name, numb, timerduration,path);
    }

    private void initilize_components() {
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        mProximity = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // The wake lock is only created here; it is tagged with the local class name. It is
        // acquired and released in onSensorChanged and onDestroy.
        wakeLock = powerManager.newWakeLock(wakeLockFlag, getLocalClassName());

        chronometer = findViewById(R.id.chronometer);
        swipe_down_textview = findViewById(R.id.swipe_down_textview);
        swipe_up_to_awnser = findViewById(R.id.swipe_up_to_awnser);
        pick_call = findViewById(R.id.pick_call);
        reject_with_message = findViewById(R.id.reject_with_message);
        reject_call_btn = findViewById(R.id.reject_call_btn);
        add_call_layout = findViewById(R.id.add_call_layout);
        extra_volume_layout = findViewById(R.id.extra_volume_layout);
        keypad_layout = findViewById(R.id.keypad_layout);
        bluetooth_layout = findViewById(R.id.bluetooth_layout);
        mute_layout = findViewById(R.id.mute_layout);
        speaker_layout = findViewById(R.id.speaker_layout);
        action_layout = findViewById(R.id.action_layout);
        image_of_caller = findViewById(R.id.image_of_caller);
        name_of_contact = findViewById(R.id.name_of_contact);
        number_of_contact = findViewById(R.id.number_of_contact);
        timer_textview = findViewById(R.id.timer);
        add_call_layout.setOnClickListener(this);
        extra_volume_layout.setOnClickListener(this);
        keypad_layout.setOnClickListener(this);
        bluetooth_layout.setOnClickListener(this);
        mute_layout.setOnClickListener(this);
        speaker_layout.setOnClickListener(this);
        reject_call_btn.setOnClickListener(this);
        pick_call_layout = findViewById(R.id.pick_call_layout);
        main_layout = findViewById(R.id.main_layout);


        // Without end, moves the answer button up 100 px over 800 ms and restarts from its resting
        // place, as a hint to swipe. It is cancelled while the finger is down and restarted on
        // release.
        ObjectAnimator animation = ObjectAnimator.ofFloat(pick_call, "translationY", -100f);
        animation.setDuration(800);
        animation.setRepeatCount(ObjectAnimator.INFINITE);
        animation.start();
        pick_call.setOnTouchListener(new View.OnTouchListener() {

            // DownPT holds the finger position at press. StartPT holds the button's position,
            // which is updated on every move.
            PointF DownPT = new PointF();
            PointF StartPT = new PointF(); // Record position of 'pick_call'

            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // On press, the positions are recorded and the bounce is cancelled so it
                        // does not fight the drag. The blinking hints are also hidden.
                        dY = event.getY();
                        DownPT.set(event.getX(), event.getY());
                        StartPT.set(pick_call.getX(), pick_call.getY());

                        animation.cancel();

                        rawYDown = event.getRawY();
                        swipe_up_to_awnser.clearAnimation();
                        swipe_down_textview.clearAnimation();
                        swipe_down_textview.setVisibility(View.GONE);
                        swipe_up_to_awnser.setVisibility(View.GONE);
                        return true;
                    case MotionEvent.ACTION_MOVE:

                        // This first setY is overwritten two lines below. The position that takes
                        // effect is newY.
                        pick_call.setY( event.getY() - dY);

                        // newY is the button's last position plus the finger's offset from the
                        // press point, cut to whole pixels. Example: StartPT.y 500, DownPT.y 40
                        // and event Y 20 give newY 480.
                        float newY = (int) (StartPT.y + (event.getY() - DownPT.y));

                        pick_call.setY(newY);

                        // The stored start is moved to the new position, so the next move event
                        // adds on from here.
                        StartPT.set(pick_call.getX(), pick_call.getY());

                        break;

                    case MotionEvent.ACTION_UP:
                        // On release, the button slides back to zero translation in 50 ms. The
                        // bounce and the blinking hints return whatever the gesture turns out to
                        // be.
                        v.animate()
                                .translationY(0).translationX(0)
                                .setDuration(50)
                                .start();
                        animation.start();
                        swipe_down_textview.setVisibility(View.VISIBLE);
                        swipe_up_to_awnser.setVisibility(View.VISIBLE);
                        swipe_down_textview.startAnimation(anim);
                        swipe_up_to_awnser.startAnimation(anim);
                        reject_with_message.setVisibility(View.GONE);

                        diffY = dY - event.getY();
                        // A negative difference means the finger was lifted above where it
                        // pressed. Example: press at 1500 and release at 1300 gives -200, which
                        // answers. Release at 1800 gives 300, which rejects. Release at 2200 gives
                        // 700 and a plain tap gives 0; in both cases the button just springs back
                        // and the call keeps ringing.
                        float diff = event.getRawY() - rawYDown;
                        // swiped up: answer the call
                        if (diff < 0) {
                            action_layout.setVisibility(View.VISIBLE);

                            pick_call_layout.setVisibility(View.GONE);
                            // Removing the listener means a second swipe cannot answer the call
                            // again or reject it.
                            pick_call.setOnTouchListener(null);
                            // Resetting the base to the current time makes the chronometer count
                            // from zero at the moment of answering.
                            chronometer.setBase(SystemClock.elapsedRealtime());

                            chronometer.setVisibility(View.VISIBLE);
                            timer_textview.setVisibility(View.GONE);
                            chronometer.stop();
                            chronometer.start();
                            try {
                                // The recording is played only if the file exists, so an
                                // unprepared player is never started on this path.
                                File f = new File(mFileName);
                                if (f.exists()) {
                                    startPlaying();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                            // Vibration was started only when this preference is on, so it is
                            // cancelled under the same test.
                            if (sharedPreferences.getBoolean(getResources().getString(R.string.vibration_pref), true)) {
                                vibrator.cancel();
                            }
                            try {
                                // When a custom ringtone was chosen, the system ringtone is never
                                // assigned, so stopping it throws and the catch lets answering
                                // continue.
                                ringtone.stop();

                            } catch (NullPointerException n) {

                            }
                            if (cutom_ringtone_player != null) {
                                cutom_ringtone_player.stop();
                            }
                            // From here on, proximity events control the wake lock.
                            fake_call_picked = true;
                            reject_call_btn.setVisibility(View.VISIBLE);
                            return true;
                        } else if (diff > 0 && diff < 600) {
                            // swiped down: reject the call
                            finish_Timer();
                            chronometer.setVisibility(View.GONE);
                            timer_textview.setVisibility(View.VISIBLE);
                            chronometer.stop();
                            timer_textview.setText("End Call");
                            if (sharedPreferences.getBoolean(getResources().getString(R.string.vibration_pref), true)) {
                                vibrator.cancel();
                            }
                            if (ringtone != null) {
                                ringtone.stop();
                            }
                            if (cutom_ringtone_player != null) {
                                cutom_ringtone_player.stop();
                            }
                            return true;
                        }
                }
                // Move events, and releases that neither answer nor reject, return false.
                return false;
            }
        });

        swipe_down_textview.startAnimation(anim);
        swipe_up_to_awnser.startAnimation(anim);
    }


    /**
     * Set in onCreate and read again when answering and when toggling the speaker.
     */
    public String mFileName = null;
    /**
     * Tracks which stream the recording uses: false for the voice call stream, true for
     * STREAM_MUSIC.
     */
    Boolean speaker_active = false;
    /**
     * Any exception is swallowed, for example when mPlayer is null because setup in onCreate
     * failed.
     */
    public void startPlaying() {
        try{
            mPlayer.start();

        }catch (Exception ex) {}

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ringtones and the vibration are stopped and the proximity wake lock released when the
        // activity is destroyed too, so they cannot outlive the screen if the call was never
        // answered or rejected.
        Utils.fake_call_actvie = false;
        // The recording stops first. The custom ringtone player is then released outright, because
        // the activity will not use it again.
        stopPlaying();
        if (ringtone != null) {
            ringtone.stop();
        }
        if (cutom_ringtone_player != null) {
            cutom_ringtone_player.release();
        }
        // Cancelled without checking the preference. This has no effect if vibration never
        // started.
        vibrator.cancel();
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /**
     * Setting mPlayer to null makes repeated calls do nothing. The speaker toggle relies on this
     * before it builds a fresh player.
     */
    private void stopPlaying() {
        try {
            if (mPlayer != null) {
                mPlayer.stop();
                mPlayer.release();
                mPlayer = null;

            }
        } catch (Exception ignored) {}
    }
    private void getting_prefrence() {

        // Whether a custom ringtone was selected is decided by the "custom_ring_selected" flag.
        // The stored path is only used when that flag is set.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // ringtone_path is read only when a custom ringtone is selected; otherwise the system
        // default ringtone plays through a Ringtone object, which is the only case where ringtone
        // is non-null.
        String ringtone_path = sharedPreferences.getString("ringtone_path", "");
        Boolean custom_ring = sharedPreferences.getBoolean("custom_ring_selected", false);
        if (!custom_ring) {
            ringtone_uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            ringtone = RingtoneManager.getRingtone(getApplicationContext(), ringtone_uri);
            ringtone.play();

        } else {
            try {
                // MediaPlayer.create returns null when the source cannot be opened. The start call
                // then throws, the catch logs it, and the later null checks skip the player.
                cutom_ringtone_player = MediaPlayer.create(FakeCall_Call_Now_Android_Oreo_Pie.this, Uri.parse(ringtone_path));
                cutom_ringtone_player.start();
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
        try {
            // The background is a drawable resource id stored as an int, with bgoreo_npie as the
            // default. OutOfMemoryError is an Error rather than an Exception, so it needs its own
            // catch for a large image.
            main_layout.setBackgroundResource(sharedPreferences.getInt(getResources().getString(R.string.background_image_resource), R.mipmap.bgoreo_npie));
        } catch (Exception e) {

        } catch (OutOfMemoryError e) {

        }
        // Default caller details are used when none were saved.
        name_of_contact.setText(sharedPreferences.getString("name_of_contact", "Girlfriend"));
        number_of_contact.setText(sharedPreferences.getString("number_of_contact", "(202) 555-0128"));

        // Image source priority: a gallery image ("imagepath"), then a custom image, then the
        // built-in image chosen by position. path_image records the choice so it is saved with the
        // call log entry.
        Boolean gallery_image_pref = sharedPreferences.getBoolean("gallery_image", false);
        if (!gallery_image_pref) {
            Boolean custom_image_pref = sharedPreferences.getBoolean("custom_image", false);
            if (!custom_image_pref) {
                // The default position 2 shows the girlfriend image, which matches the default
                // name above.
                int position = sharedPreferences.getInt("position", 2);
                switch (position) {
                    case 0:
                        image_of_caller.setImageResource(R.mipmap.police);
                        path_image= "police";
                        break;
                    case 1:
                        image_of_caller.setImageResource(R.mipmap.pizza);
                        path_image= "pizza";

                        break;
                    case 2:
                        image_of_caller.setImageResource(R.mipmap.girlfriend);
                        path_image= "girlfriend";

                        break;
                    case 3:
                        image_of_caller.setImageResource(R.mipmap.mom);
                        path_image= "mom";
                        break;
                    case 4:
                        image_of_caller.setImageResource(R.mipmap.boyfriend);
                        path_image= "boyfriend";
                        break;
                    case 5:
                        image_of_caller.setImageResource(R.mipmap.dad);
                        path_image= "dad";
                        break;
                    case 6:
                        image_of_caller.setImageResource(R.mipmap.husband);
                        path_image= "husband";
                        break;
                    case 7:
                        image_of_caller.setImageResource(R.mipmap.wife);
                        path_image= "wife";
                        break;
                    case 8:
                        image_of_caller.setImageResource(R.mipmap.boss);
                        path_image= "boss";
                        break;
                    case 9:
                        image_of_caller.setImageResource(R.mipmap.doctor);
                        path_image= "doctor";
                        break;
                    case 10:
                        image_of_caller.setImageResource(R.mipmap.lawyer);
                        path_image= "lawyer";
                        break;

                    case 11:
                        image_of_caller.setImageResource(R.mipmap.president);
                        path_image= "president";
                        break;
                    case 12:
                        image_of_caller.setImageResource(R.mipmap.ronaldo);
                        path_image= "ronaldo";
                        break;
                    case 13:
                        image_of_caller.setImageResource(R.mipmap.santa);
                        path_image= "santa";
                        break;
                    case 14:
                        image_of_caller.setImageResource(R.mipmap.tax_insurance);
                        path_image= "tax_insurance";
                        break;

                    default:
                        break;

                }
            } else {
                // The custom image is loaded from its stored path by Glide, and that path is what
                // gets logged.
                Glide.with(this).load(sharedPreferences.getString("custom_image_path", "")).skipMemoryCache(false).fitCenter().into(image_of_caller);
                path_image= sharedPreferences.getString("custom_image_path", "");

            }
        } else {
            // A gallery image takes priority over every other image setting.
            Glide.with(this).load(sharedPreferences.getString("imagepath", "")).skipMemoryCache(false).fitCenter().into(image_of_caller);
            path_image= sharedPreferences.getString("imagepath", "");
        }
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        if (sharedPreferences.getBoolean(getResources().getString(R.string.vibration_pref), true)) {
            // The pattern waits 0 ms, vibrates 1000 ms and pauses 1000 ms. Repeat index 0 loops it
            // from the start until cancel is called.
            vibrator.vibrate(new long[]{0, 1000, 1000}, 0);
        }

    }

    /**
     * Only the reject button and the speaker layout act. Taps on the other registered layouts fall
     * through to the default case and do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Ends an answered call. It stops the recording and logs the chronometer's elapsed
            // text. It also stops proximity events so the wake lock is no longer toggled.
            case R.id.reject_call_btn:
                action_layout.setVisibility(View.GONE);
                reject_call_btn.setVisibility(View.GONE);
                stopPlaying();
                finish_Timer();
                chronometer.stop();
                chronometer.setVisibility(View.GONE);
                timer_textview.setVisibility(View.VISIBLE);
                try{
                mSensorManager.unregisterListener(this);
                
            } catch(Exception e){}
                timer_textview.setText("End Call");
                break;

            case R.id.speaker_layout:
                // The stream type can only be set before prepare, so switching output means
                // rebuilding the player. Its current position is read, it is stopped, and a new
                // player is prepared on the other stream and seeked back. Example: at 12000 ms it
                // resumes at 12000 ms through STREAM_MUSIC.
                if (!speaker_active) {
                    speaker_active = true;
                    int seekpos=0;
                    try{
                        seekpos=mPlayer.getCurrentPosition();
                    }catch (Exception ex){}
                    stopPlaying();
                    mPlayer = new MediaPlayer();
                    try {
                        mPlayer.setDataSource(mFileName);
                        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        mPlayer.prepare();
                        mPlayer.seekTo(seekpos);
                        mPlayer.start();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
                else {
                    // The same rebuild runs in reverse, moving playback back to the voice call
                    // stream at the same position.
                    speaker_active=false;
                    int seekpos=0;
                    try{
                        seekpos=mPlayer.getCurrentPosition();
                    }catch (Exception ex){}
                    stopPlaying();
                    mPlayer = new MediaPlayer();
                    try {
                        // Set the sound file name to mFileName
                        // so that it can be played.
                        mPlayer.setDataSource(mFileName);
                        mPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
                        mPlayer.prepare();
                        mPlayer.seekTo(seekpos);
                        mPlayer.start();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;

            default:
                break;
        }

    }

    /**
     * Hides the answer area and writes the call log entry immediately. The activity is closed 1600
     * ms later, which leaves "End Call" on screen briefly.
     */
    public void finish_Timer() {
        pick_call_layout.setVisibility(View.GONE);
        createNote(name_of_contact.getText().toString(), number_of_contact.getText().toString(), chronometer.getText().toString(),path_image);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                finish();
            }
        }, 1600);
    }


    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // Before the call is answered, sensor events change nothing.
        if (fake_call_picked==true) {

            // Each sensor event flips the wake lock, so the first event acquires it and the next
            // releases it; onDestroy releases a lock that is still held.
            if (!wakeLock.isHeld()) {
                wakeLock.acquire();
            } else if (wakeLock.isHeld()) {
                wakeLock.release();
            }

        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    public void onResume() {
        // The proximity listener is registered on each resume at the normal rate. onPause removes
        // it, so no events arrive while the screen is not in front.
        super.onResume(); mSensorManager.registerListener(this, mProximity, SensorManager.SENSOR_DELAY_NORMAL);

    }

    @Override
    public void onPause() {
        super.onPause();
try {
    mSensorManager.unregisterListener(this);

} catch(Exception e){}
    }
}
