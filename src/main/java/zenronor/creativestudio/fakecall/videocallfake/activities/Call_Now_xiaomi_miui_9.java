/*
 * Shows a full-screen imitation of an incoming phone call over the lock screen and lets the user
 * answer or decline it. onCreate binds the views first, then getting_prefrence reads the default
 * SharedPreferences to start the ring sound and vibration and to fill in the caller's name,
 * number, photo, skin images and text colour; a MediaPlayer is then prepared on a recording in the
 * external cache directory. Dragging the accept button answers the call: ringing stops, the
 * recording plays if the file exists, a chronometer runs, and from then on proximity events toggle
 * a screen-off wake lock. Either end button writes a call entry through DatabaseHelper, stops the
 * sound, shows a white end screen, turns color_layout red and finishes 1.6 seconds later.
 * Utils.fake_call_actvie is true from onCreate until onDestroy, which stops or releases the
 * players, the vibration and the wake lock.
 */
package zenronor.creativestudio.fakecall.videocallfake.activities;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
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
import java.util.ArrayList;
import java.util.List;

import zenronor.creativestudio.fakecall.videocallfake.Helper.DatabaseHelper;
import zenronor.creativestudio.fakecall.videocallfake.Model.Note;
import zenronor.creativestudio.fakecall.videocallfake.R;
import zenronor.creativestudio.fakecall.videocallfake.Utils;

/**
 * Acts as its own click listener for the end, speaker and toggle buttons and as the proximity
 * SensorEventListener; the sensor listener is registered only between onResume and onPause.
 */
public class Call_Now_xiaomi_miui_9 extends AppCompatActivity implements View.OnClickListener,SensorEventListener{



    /**
     * Set to the red colour resource only when a call ends, by either end button.
     */
    public RelativeLayout color_layout;
    LinearLayout  add_call_layout,extra_volume_layout,keypad_layout,bluetooth_layout,mute_layout,speaker_layout,pick_call_layout,cancel_call_layout,
        name_n_numb_layout,view_contact_layout,message_layout,action_layout,btoom_call_layout;
    ImageView call_imageview,message_imageview,video_imageview,speaker,keypad_layout_new;
     ImageView reject_with_message,notes_imageview,add_call_imagview,extra_volume_imagview,dial_pad,mute,pick_call,cancel_call,cancel_call_new,speaker_new_layout;
    AppCompatImageView left_arrow;
    TextView name_of_contact,number_of_contact,timer_textview,name_contact_new,silent_textview,hold_textview,notest_texview,view_contacts,add_call_textview,record_textview;
    Chronometer chronometer;
    /**
     * mPlayer plays the recording once the call is answered and is rebuilt on each speaker toggle;
     * cutom_ringtone_player is created only when a custom ringtone is selected.
     */
    MediaPlayer mPlayer, cutom_ringtone_player;
    CircleImageView image_of_caller;
    /**
     * Key stored with each call entry: a built-in picture name such as "girlfriend", or the
     * gallery or custom image path string from preferences; it stays null if no branch in
     * getting_prefrence sets it.
     */
    String path_image;
    SharedPreferences sharedPreferences;
    /**
     * getting_prefrence assigns only one of ringtone and cutom_ringtone_player, so the other stays
     * null for the whole call.
     */
    Ringtone ringtone;
    public RelativeLayout main_layout;
    Vibrator vibrator;
    /**
     * Boxed Booleans; the == false checks unbox them, and they are only ever assigned true or
     * false here. fake_call_picked gates the wake-lock toggling in onSensorChanged and is set only
     * by the drag-to-answer path.
     */
    Boolean speaker_active=false,add_call=false,bluetooth=false,extra_volume=false,dial_active=false,mute_active=false,end_call =false,
            fake_call_picked = false;
    private SensorManager mSensorManager;
    private Sensor mProximity;

    private PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;
    /**
     * At this level the screen turns off while the lock is held and the proximity sensor reports
     * an object near.
     */
    private int wakeLockFlag = PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK;
    private DatabaseHelper db;

    @Override
    public void onBackPressed() {
      // Back does not finish at once: finish runs from the callback handed to show_INTERSTIAL, so
      // the activity stays open until that callback fires.
      AppManage.getInstance(Call_Now_xiaomi_miui_9.this).show_INTERSTIAL(Call_Now_xiaomi_miui_9.this,new AppManage.MyCallback(){


          @Override
          public void callbackCall() {
              finish();
          }
      },AppManage.FACEBOOK);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the call screen appear over the lock screen, wake the display and keep it on, as a
        // real incoming call would.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Lets the window extend past the screen edges, under the system bars.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.fakecallactivity_call__now_xiaomi_miui_9);

        // From API 27 setTurnScreenOn is used; older versions rely on the window flag, which was
        // also added above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setTurnScreenOn(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorview = this.getWindow().getDecorView();
            // Hides the navigation and status bars; IMMERSIVE keeps them hidden until the user
            // swipes from an edge.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE;
            decorview.setSystemUiVisibility(uiOptions);
        }

        // Marks a fake call as showing; onDestroy resets it to false.
        Utils.fake_call_actvie = true;
        // Views must be bound before getting_prefrence, which sets their images, colours and text.
        initilize_componenets();
        getting_prefrence();
        // Path of the recording the answered call plays, e.g. <external cache dir>/Fake
        // Call/audiorecordtest.3gp; the answer handlers check that the file exists before playing
        // it.
        mFileName = getExternalCacheDir().getAbsolutePath();
        mFileName += "/" +"Fake Call";
        mFileName += "/audiorecordtest.3gp";


        // Prepared on the voice-call stream so playback comes from the earpiece. If setDataSource
        // or prepare throws IOException, the trace is printed and mPlayer stays unprepared;
        // startPlaying later swallows the resulting error.
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(mFileName);
            mPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);

            mPlayer.prepare();

        } catch (IOException e)
        {
            e.printStackTrace();
        }

        db = new DatabaseHelper(this);

        // Loads all stored call entries into notesList.
        notesList.addAll(db.getAllNotes());

    }

    /**
     * Applies the saved preferences: starts ringing, skins every image and text view, picks the
     * caller photo and starts vibration. Must run after initilize_componenets, since every view it
     * touches is bound there.
     */
    private void getting_prefrence() {

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        String ring_tone_path =sharedPreferences.getString("ringtone_path", "");

        // The default system ringtone plays unless a custom one was chosen; any error from play,
        // including a null ringtone, is swallowed.
        if (sharedPreferences.getBoolean("custom_ring_selected", false) == false) {
            ringtone = RingtoneManager.getRingtone(getApplicationContext(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));

            try {
                ringtone.play();
            } catch (Exception e) {

            }
        } else {
            try {
                // MediaPlayer.create returns null when the URI cannot be played; start then throws
                // NullPointerException, which is caught and printed, and cutom_ringtone_player
                // stays null.
                cutom_ringtone_player = MediaPlayer.create(this, Uri.parse(ring_tone_path));
                cutom_ringtone_player.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Each skin image is a drawable resource id stored as an int under a key taken from the
        // string resources, falling back to the built-in resource when unset.
        main_layout.setBackgroundResource(sharedPreferences.getInt(getResources().getString(R.string.xiomi_bg_image_pref),R.mipmap.bg_xiaomi_miui_9));
        pick_call.setImageResource(sharedPreferences.getInt(getResources().getString(R.string.xiomi_pick_call_imageview_pref),R.mipmap.accept_call_xiaomi_miui));
        cancel_call.setImageResource(sharedPreferences.getInt(getResources().getString(R.string.xiomi_cancel_call_imageview_pref),R.mipmap.reject_call__call_xiaomi_miui));
        // cancel_call and cancel_call_new read one shared key, so the decline and end buttons
        // always show the same image.
        cancel_call_new.setImageResource(sharedPreferences.getInt(getResources().getString(R.string.xiomi_cancel_call_imageview_pref),R.mipmap.reject_call__call_xiaomi_miui));
        add_call_imagview.setImageResource(sharedPreferences.getInt(getResources().getString(R.string.xiomi_add_call_imagview_pref),R.mipmap.add_call_active_xiaomi_miui_9));
        extra_volume_imagview.setImageResource(sharedPreferences.getInt(getResources().getString(R.string.xiomi_extra_volume_pref),R.mipmap.hold_active_xiaomi_miui_9));
        dial_pad.setImageResource(sharedPreferences.getInt(getResources().getString(R.string.xiomi_dial_pad_pref),R.mipmap.recording_active_xiaomi_miui_9));
        mute.setImageResource(sharedPreferences.getInt(getResources().getString(R.string.xiomi_mute_active_pref),R.mipmap.mute_active_s8));
        call_imageview.setImageResource(sharedPreferences.getInt(getResources().getString(R.string.xiomi_call_imageview_pref),R.mipmap.audio_call_back_s8));
        message_imageview.setImageResource(sharedPreferences.getInt(getResources().getString(R.string.xiomi_message_imageview_pref),R.mipmap.message_back_s8));
        video_imageview.setImageResource(sharedPreferences.getInt(getResources().getString(R.string.xiomi_video_imageview_pref),R.mipmap.video_call_back_s8));
        notes_imageview.setImageResource(sharedPreferences.getInt(getResources().getString(R.string.xiomi_notes_imageview_pref),R.mipmap.note_active_xiaomi_miui_9));
        speaker_new_layout.setImageResource(sharedPreferences.getInt(getResources().getString(R.string.new_xiomi_speaker_pref),R.mipmap.speaker_active_xiaomi_miui_9));
        keypad_layout_new.setImageResource(sharedPreferences.getInt(getResources().getString(R.string.new_xiomi_dial_pad_pref),R.mipmap.keypad_xiaomi_miui_9));

        // One colour key drives all of these text views, white by default; the end screen later
        // overrides three of them with black.
        name_of_contact.setTextColor(sharedPreferences.getInt(getResources().getString(R.string.textview_color_code_pref),Color.WHITE));
        timer_textview.setTextColor(sharedPreferences.getInt(getResources().getString(R.string.textview_color_code_pref),Color.WHITE));
        number_of_contact.setTextColor(sharedPreferences.getInt(getResources().getString(R.string.textview_color_code_pref),Color.WHITE));
        silent_textview.setTextColor(sharedPreferences.getInt(getResources().getString(R.string.textview_color_code_pref),Color.WHITE));
        hold_textview.setTextColor(sharedPreferences.getInt(getResources().getString(R.string.textview_color_code_pref),Color.WHITE));
        notest_texview.setTextColor(sharedPreferences.getInt(getResources().getString(R.string.textview_color_code_pref),Color.WHITE));
        view_contacts.setTextColor(sharedPreferences.getInt(getResources().getString(R.string.textview_color_code_pref),Color.WHITE));
        add_call_textview.setTextColor(sharedPreferences.getInt(getResources().getString(R.string.textview_color_code_pref),Color.WHITE));
        record_textview.setTextColor(sharedPreferences.getInt(getResources().getString(R.string.textview_color_code_pref),Color.WHITE));

        // The defaults appear when no caller was ever saved.
        name_of_contact.setText(sharedPreferences.getString("name_of_contact", "Girlfriend"));
        number_of_contact.setText(sharedPreferences.getString("number_of_contact", "(202) 555-0128"));


        // Photo priority: a gallery image first, then a built-in picture when custom_image is
        // false, otherwise the custom image path. Paths go through Glide; built-ins are set
        // directly.
        if (sharedPreferences.getBoolean("gallery_image", false) == true) {
            Glide.with(this).load(sharedPreferences.getString("imagepath", "")).skipMemoryCache(false).fitCenter().into(image_of_caller);
            path_image = sharedPreferences.getString("imagepath", "");
        } else if (sharedPreferences.getBoolean("custom_image", false) == false) {
            // position indexes the built-in callers 0 to 14, with 2 as the default; any other
            // value sets no image and leaves path_image null.
            switch (sharedPreferences.getInt("position",2))
            {

                case 0:image_of_caller.setImageResource(R.mipmap.police);
                    path_image = "police";
                    break;

                case 1:image_of_caller.setImageResource(R.mipmap.pizza);
                    path_image = "pizza";

                    break;

                case 2:image_of_caller.setImageResource(R.mipmap.girlfriend);
                    path_image = "girlfriend";

                    break;

                case 3:image_of_caller.setImageResource(R.mipmap.mom);
                    path_image = "mom";
                    break;

                case 4:image_of_caller.setImageResource(R.mipmap.boyfriend);
                    path_image = "boyfriend";
                    break;

                case 5:image_of_caller.setImageResource(R.mipmap.dad);
                    path_image = "dad";
                    break;

                case 6:image_of_caller.setImageResource(R.mipmap.husband);
                    path_image = "husband";
                    break;

                case 7: image_of_caller.setImageResource(R.mipmap.wife);
                    path_image = "wife";
                    break;

                case 8:image_of_caller.setImageResource(R.mipmap.boss);
                    path_image = "boss";
                    break;

                case 9:image_of_caller.setImageResource(R.mipmap.doctor);
                    path_image = "doctor";
                    break;

                case 10:image_of_caller.setImageResource(R.mipmap.lawyer);
                    path_image = "lawyer";
                    break;

                case 11:image_of_caller.setImageResource(R.mipmap.president);
                    path_image = "president";
                    break;

                case 12:image_of_caller.setImageResource(R.mipmap.ronaldo);
                    path_image = "ronaldo";
                    break;

                case 13:image_of_caller.setImageResource(R.mipmap.santa);
                    path_image = "santa";
                    break;

                // Only this entry goes through Glide, with centerCrop instead of a direct resource
                // set.
                case 14:Glide.with(this).load(R.mipmap.tax_insurance).skipMemoryCache(false).centerCrop().into(image_of_caller);

                    path_image = "tax_insurance";

                    break;

            }
        } else {
            Glide.with(this).load(sharedPreferences.getString("custom_image_path", "")).skipMemoryCache(false).fitCenter().into(image_of_caller);
            path_image = sharedPreferences.getString("custom_image_path", "");

        }

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Pattern {0, 1000, 1000} with repeat index 0: no delay, vibrate 1 s, pause 1 s, then loop
        // from the start until vibrator.cancel runs on answer, decline or destroy.
        if (sharedPreferences.getBoolean(getResources().getString(R.string.vibration_pref),true)) {
            vibrator.vibrate(new long[]{0, 1000, 1000}, 0);
        }
    }

    /**
     * Gets the proximity sensor and wake lock, binds every view, starts the accept-button
     * animation and attaches the listeners. mSensorManager is assigned here, and onResume needs
     * it.
     */
    private void initilize_componenets() {

        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // Null on devices without a proximity sensor.
        mProximity = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        powerManager = (PowerManager)getSystemService(POWER_SERVICE);
        // The lock is created here and toggled in onSensorChanged, only once fake_call_picked is
        // true; onDestroy releases it if it is still held.
        wakeLock = powerManager.newWakeLock(wakeLockFlag, getLocalClassName());



        // Setting up the Layouts/linear/relative

        keypad_layout_new = findViewById(R.id.keypad_layout_new);
        speaker_new_layout = findViewById(R.id.speaker_new_layout);
        chronometer = findViewById(R.id.chronometer);
        left_arrow = findViewById(R.id.left_arrow);
        speaker = findViewById(R.id.speaker);
        dial_pad = findViewById(R.id.dial_pad);
        add_call_imagview = findViewById(R.id.add_call_imagview);
        call_imageview = findViewById(R.id.call_imageview);
        message_imageview = findViewById(R.id.message_imageview);
        video_imageview = findViewById(R.id.video_imageview);
        reject_with_message = findViewById(R.id.reject_with_message);
        notes_imageview = findViewById(R.id.notes_imageview);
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
        silent_textview = findViewById(R.id.silent_textview);
        hold_textview = findViewById(R.id.hold_textview);
        notest_texview = findViewById(R.id.notest_texview);
        view_contacts = findViewById(R.id.view_contacts);
        add_call_textview = findViewById(R.id.add_call_textview);
        record_textview = findViewById(R.id.record_textview);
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
        pick_call_layout = findViewById(R.id.pick_call_layout);
        message_layout = findViewById(R.id.message_layout);
        cancel_call_layout = findViewById(R.id.cancel_call_layout);
        color_layout =findViewById(R.id.color_layout);

        // Moves the accept button's layout 100 pixels up over 800 ms and repeats forever; with the
        // default restart mode it jumps back at each cycle, giving a bouncing hint to drag.
        ObjectAnimator animation = ObjectAnimator.ofFloat(pick_call_layout, "translationY", -100f);
        animation.setDuration(800);
        animation.setRepeatCount(ObjectAnimator.INFINITE);
        animation.start();


        main_layout = findViewById(R.id.main_layout);

        // Answering happens on a drag, not a tap: only ACTION_MOVE runs the answer steps, and
        // returning true consumes every event, so this button never gets a click.
        pick_call.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()==MotionEvent.ACTION_MOVE)
                {
                    pick_call.setVisibility(View.GONE);
                    cancel_call_layout.setVisibility(View.GONE);
                    cancel_call_new.setVisibility(View.VISIBLE);
                    action_layout.setVisibility(View.VISIBLE);
                    reject_with_message.setVisibility(View.GONE);
                    // Vibration is cancelled only when the vibration preference is on, the same
                    // condition that started it.
                    if (sharedPreferences.getBoolean(getResources().getString(R.string.vibration_pref),true)) {
                        vibrator.cancel();
                    }
                    keypad_layout_new.setVisibility(View.VISIBLE);
                    speaker_new_layout.setVisibility(View.VISIBLE);

                    // only one of the two ringtones is set, depending on the preference
                    if (ringtone != null) {
                        ringtone.stop();
                    }
                    if (cutom_ringtone_player != null) {
                        try {
                            cutom_ringtone_player.stop();
                        } catch (Exception e) {

                        }
                    }
                    pick_call_layout.setVisibility(View.GONE);
                    message_layout.setVisibility(View.GONE);

                    // The recording plays only if the file exists; otherwise the answered call
                    // stays silent.
                    try {
                        File check_file = new File(mFileName);
                        if (check_file.exists())
                        {
                            startPlaying();
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    // From here each proximity event toggles the screen-off wake lock in
                    // onSensorChanged.
                    fake_call_picked=true;
                    action_layout.setVisibility(View.VISIBLE);
                    // Setting the base to the current elapsed time makes the chronometer count
                    // from 00:00; stop before start restarts its ticking if it was already
                    // running.
                    chronometer.setBase(SystemClock.elapsedRealtime());
                    chronometer.setVisibility(View.VISIBLE);
                    timer_textview.setVisibility(View.GONE);
                    chronometer.stop();
                    chronometer.start();
                    dial_active=true;
                    left_arrow.setVisibility(View.GONE);


                }


                return true;

            }
        });

        // The end buttons, the speaker buttons and the toggles all route into onClick below.
        cancel_call_new.setOnClickListener(this);
        cancel_call.setOnClickListener(this);
        add_call_layout.setOnClickListener(this);
        bluetooth_layout.setOnClickListener(this);
        extra_volume_layout.setOnClickListener(this);
        keypad_layout.setOnClickListener(this);
        mute_layout.setOnClickListener(this);
        speaker_layout.setOnClickListener(this);
        speaker_new_layout.setOnClickListener(this);
    }



    /**
     * Filled from the database in onCreate.
     */
    private List<Note> notesList = new ArrayList<>();

    long totalSeconds = 999999999;
    long intervalSeconds = 1;

    /**
     * The Handler is created on the UI thread and uses its looper, so finish runs there 1600 ms
     * later and the end screen stays visible for that time.
     */
    private void finish_Timer() {

        /** Close the screen after a short delay */
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1600);
    }

    /**
     * After a successful run mPlayer is null, so repeated calls do nothing. If stop throws, the
     * exception is swallowed, release is skipped and mPlayer stays set.
     */
    private void stopPlaying() {

        try
        {

            if(mPlayer!=null)
            {
                mPlayer.stop();
                mPlayer.release();
                mPlayer = null;
            }
        }
        catch (Exception  e)
        {

        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        Utils.fake_call_actvie = false;
        stopPlaying();
        // Both ringtones and the vibration stop here and the proximity wake lock is released;
        // stopPlaying also releases the recording player if it was not already released.
        if (ringtone != null) {
            ringtone.stop();
        }
        if (cutom_ringtone_player != null) {
            // The custom player is released here, not just stopped, because the activity is going
            // away.
            cutom_ringtone_player.release();
        }
        vibrator.cancel();
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }


    }

    /**
     * Built in onCreate and read each time the recording is checked or reloaded.
     */
    public String mFileName = null;
    /**
     * Starts mPlayer from its current position. Any exception, such as a null player after
     * stopPlaying or one that failed to prepare, is swallowed, so answering cannot crash here.
     */
    public void startPlaying()
    {
        try {

            mPlayer.start();
        }

        catch (Exception e)
        {

        }

    }

    @Override
    public void onClick(View v) {

        // Dispatches each registered click; views that match no case fall to default and nothing
        // happens.
        switch (v.getId())
        {

            // Ends an answered call: hides the call controls, shows the white end screen, saves
            // the call with the chronometer's shown time, silences everything and closes after 1.6
            // s.
            case R.id.cancel_call_new:

                totalSeconds = 3;
                end_call =true;
                cancel_call_layout.setVisibility(View.GONE);
                pick_call_layout.setVisibility(View.GONE);
                message_layout.setVisibility(View.GONE);
                reject_with_message.setVisibility(View.GONE);
                speaker_new_layout.setVisibility(View.GONE);
                keypad_layout_new.setVisibility(View.GONE);
                try {
                    // Stops proximity events so the wake lock no longer toggles; a lock that is
                    // still held is released in onDestroy.
                    mSensorManager.unregisterListener(this);
                }
                catch (Exception  e)
                {

                }

                name_contact_new.setText(name_of_contact.getText().toString());
                action_layout.setVisibility(View.GONE);
                name_n_numb_layout.setVisibility(View.GONE);
                view_contact_layout.setVisibility(View.VISIBLE);
                btoom_call_layout.setVisibility(View.VISIBLE);

                // A white background with black text replaces the skin on the end screen.
                main_layout.setBackgroundColor(Color.WHITE);
                cancel_call_new.setVisibility(View.GONE);

                main_layout.setBackgroundColor(Color.WHITE);
                name_of_contact.setTextColor(Color.BLACK);
                number_of_contact.setTextColor(Color.BLACK);
                timer_textview.setTextColor(Color.BLACK);
                // The duration is the chronometer's current text, e.g. "01:23", read before the
                // chronometer is hidden and stopped.
                createNote(name_of_contact.getText().toString(), number_of_contact.getText().toString(),
                        chronometer.getText().toString(), path_image);
                chronometer.setVisibility(View.GONE);
                timer_textview.setVisibility(View.VISIBLE);
                chronometer.stop();
                timer_textview.setText("End call");


                // Wrapped because cutom_ringtone_player is null when the default ringtone was
                // used.
                try {
                    cutom_ringtone_player.stop();
                } catch (Exception e) {

                }


                stopPlaying();

                // ringtone is null when a custom ringtone was used; only NullPointerException is
                // caught here.
                try {
                    ringtone.stop();
                } catch (NullPointerException e) {

                }



                color_layout.setBackgroundColor(getResources().getColor(R.color.red));
                finish_Timer();
                break;




            // Declines a ringing call: saves an entry with duration "00:00", stops ringing and
            // vibration, and shows the same end screen before closing after 1.6 s.
            case R.id.cancel_call:
                totalSeconds = 3;
                end_call =true;
                createNote(name_of_contact.getText().toString(), number_of_contact.getText().toString(), "00:00", path_image);
                cancel_call.setVisibility(View.GONE);
                pick_call.setVisibility(View.GONE);
                reject_with_message.setVisibility(View.GONE);
                if (sharedPreferences.getBoolean(getResources().getString(R.string.vibration_pref),true)) {
                    vibrator.cancel();
                }
                timer_textview.setText("End call");
                name_contact_new.setText(name_of_contact.getText().toString());
                cancel_call_layout.setVisibility(View.GONE);
                pick_call_layout.setVisibility(View.GONE);
                message_layout.setVisibility(View.GONE);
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
                    ringtone.stop();
                } catch (NullPointerException e) {

                }



                color_layout.setBackgroundColor(getResources().getColor(R.color.red));
                finish_Timer();
                left_arrow.setVisibility(View.GONE);
                break;



            // Answers like the drag path, but this case does not set fake_call_picked, so
            // onSensorChanged keeps ignoring events afterwards.
            case R.id.pick_call:
                pick_call.setVisibility(View.GONE);
                cancel_call.setVisibility(View.GONE);
                cancel_call_new.setVisibility(View.VISIBLE);
                action_layout.setVisibility(View.VISIBLE);
                pick_call_layout.setVisibility(View.GONE);
                message_layout.setVisibility(View.GONE);
                reject_with_message.setVisibility(View.GONE);
                if (sharedPreferences.getBoolean(getResources().getString(R.string.vibration_pref),true)) {
                    vibrator.cancel();
                }
                cutom_ringtone_player.stop();
                ringtone.stop();

                try {
                    File check_file = new File(mFileName);
                    if (check_file.exists())
                    {
                        startPlaying();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }


                left_arrow.setVisibility(View.GONE);
                chronometer.setBase(SystemClock.elapsedRealtime());
                chronometer.setVisibility(View.VISIBLE);
                timer_textview.setVisibility(View.GONE);
                chronometer.stop();
                chronometer.start();


                break;

            // These five toggles only invert their flag; nothing on screen changes. dial_active is
            // also set to true by the drag answer, so the first keypad tap after answering sets it
            // back to false.
            case R.id.add_call_layout:
                if (add_call == false)
                    add_call = true;
                else
                    add_call = false;

                break;

            case R.id.extra_volume_layout:

                if (extra_volume == false)
                    extra_volume = true;
                else
                    extra_volume = false;

                break;


            case R.id.keypad_layout:

                if (dial_active == false)
                    dial_active = true;
                else
                    dial_active = false;
                break;


            case R.id.bluetooth_layout:

                if (bluetooth == false)
                    bluetooth = true;
                else
                    bluetooth = false;

                break;


            case R.id.mute_layout:


                if (mute_active == false)
                    mute_active = true;
                else
                    mute_active = false;
                break;

            // speaker_layout and speaker_new_layout share speaker_active, so a tap here changes
            // which stream the next speaker_new_layout tap picks.
            case R.id.speaker_layout:
                if (speaker_active == false) {
                    speaker_active = true;


                } else
                    speaker_active = false;

                break;

            // Switches playback between speaker and earpiece by rebuilding mPlayer: save the
            // position, release the old player, prepare a new one on STREAM_MUSIC when turning the
            // speaker on or on STREAM_VOICE_CALL when turning it off, then seek and start. E.g. at
            // 12,500 ms on the earpiece, a tap resumes at 12,500 ms through the speaker.
            case R.id.speaker_new_layout:

                if (speaker_active == false) {
                    speaker_active = true;

                    int currentPosition =0;
                    try{

                    // Stays 0 if mPlayer is null or throws, so the new player starts from the
                    // beginning.
                    currentPosition = mPlayer.getCurrentPosition();

                    }
                    catch (Exception e){
                    }
                    final int finalCurrentPosition = currentPosition;
                    stopPlaying();

                    mPlayer = new MediaPlayer();
                    try {
                        // If setDataSource or prepare throws IOException, the trace is printed and
                        // the new player does not start.
                        mPlayer.setDataSource(mFileName);
                        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                        mPlayer.prepare();
                        mPlayer.seekTo(finalCurrentPosition);
                        mPlayer.start();

                    } catch (IOException e)
                    {
                        e.printStackTrace();
                    }


                } else {
                    speaker_active = false;

                    int currentPosition = 0;
                    try {
                        currentPosition = mPlayer.getCurrentPosition();
                    }
                    catch (Exception e){
                    }
                    final int finalCurrentPosition = currentPosition;
                    stopPlaying();

                    mPlayer = new MediaPlayer();
                    try {
                        mPlayer.setDataSource(mFileName);
                        mPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);

                        mPlayer.prepare();
                        mPlayer.seekTo(finalCurrentPosition);
                        mPlayer.start();

                    } catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Records a call entry; Utils.path gets the same caller image key just before the insert.
     */
    private void createNote(String name, String phone_number, String duration, String  call_image) {


        Utils.path = call_image;

        // inserting note in db
        db.insertNote(name, phone_number, duration, call_image);




    }


    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so proximity events arrive only while the
        // activity is resumed.
        mSensorManager.registerListener(this, mProximity, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            mSensorManager.unregisterListener(this);
        }catch (Exception e){

        }
    }
    /**
     * Ignores the reading itself and flips the wake lock on each event after answering: the first
     * event acquires it, the next releases it, and so on. Before answering, events change nothing.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {

        if (fake_call_picked) {
            if (!wakeLock.isHeld()) {

                wakeLock.acquire();
            } else if (wakeLock.isHeld()) {

                wakeLock.release();
            }
        }
    }
    /**
     * Required by SensorEventListener; accuracy changes are ignored.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
