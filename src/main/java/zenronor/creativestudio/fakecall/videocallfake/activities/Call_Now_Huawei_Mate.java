/*
 * Shows a full-screen incoming call from a made-up caller, which rings and vibrates until the user
 * drags the answer button or taps decline. onCreate wakes and unlocks the screen and finds the
 * views. It then reads the default SharedPreferences for the caller's name, number, picture and
 * ringtone, and prepares a MediaPlayer for a recorded audio file in the external cache. Dragging
 * the answer button stops the ringing, starts the recording and a Chronometer, and sets
 * fake_call_picked, after which proximity sensor events toggle a screen-off wake lock. Either
 * hang-up button writes a row through DatabaseHelper, shows a red end-call view and finishes the
 * activity 1.6 seconds later, while onDestroy releases the players, the vibration and the wake
 * lock.
 */
package zenronor.creativestudio.fakecall.videocallfake.activities;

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
import android.view.Window;
import android.view.WindowManager;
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
import java.util.ArrayList;
import java.util.List;

import zenronor.creativestudio.fakecall.videocallfake.Helper.DatabaseHelper;
import zenronor.creativestudio.fakecall.videocallfake.Model.Note;
import zenronor.creativestudio.fakecall.videocallfake.R;
import zenronor.creativestudio.fakecall.videocallfake.Utils;

/**
 * Serves as both the click listener for the call-control layouts and the proximity sensor
 * listener; the sensor side does nothing until the answer drag sets fake_call_picked.
 */
public class Call_Now_Huawei_Mate extends AppCompatActivity implements  View.OnClickListener, SensorEventListener {
    ImageView speaker,mute,pick_call,cancel_call,call_imageview,message_imageview,video_imageview,add_call_imagview,dial_pad
    ,keypad_layout_new,speaker_new_layout,bluetooth_imageview,extra_volume_imagview,cancel_call_new;
    CircleImageView image_of_caller;
    String  path_image;
    TextView timer_textview,name_of_contact ,number_of_contact,name_contact_new;
    Chronometer chronometer ;
    LinearLayout add_call_layout,extra_volume_layout,keypad_layout,bluetooth_layout,mute_layout,speaker_layout,
            action_layout,name_n_numb_layout,view_contact_layout,btoom_call_layout,accpet_call_layout,reject_call_layout;
    public RelativeLayout color_layout,main_layout;
    Vibrator vibrator;
    /**
     * Flags flipped by onClick taps; fake_call_picked gates onSensorChanged, and answering also
     * sets dial_active to true.
     */
    Boolean add_call= false,bluetooth=false,dial_active=false,end_call=false,extra_volume=false,fake_call_picked=false;
    SharedPreferences sharedPreferences;
    /**
     * Only one ringing source is created per run: ringtone for the system default, or
     * cutom_ringtone_player for a saved custom path.
     */
    Ringtone ringtone;
    /**
     * mPlayer plays the recorded call audio and is replaced by a new instance each time the
     * speaker toggles.
     */
    MediaPlayer mPlayer,cutom_ringtone_player;
    private PowerManager.WakeLock wakeLock;
    /**
     * A proximity wake lock turns the screen off while something is near the sensor, as when a
     * phone is held to the ear.
     */
    private int wakeLockFlag = PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK;
    private PowerManager powerManager;
    private SensorManager mSensorManager;
    private Sensor mProximity;
    /**
     * Full path of the recorded audio, built in onCreate and read again by the answer drag and the
     * speaker toggle.
     */
    public  String mFileName = null;
    Boolean mute_active=false,speaker_active =false;
    private DatabaseHelper db;
    private List<Note> notesList = new ArrayList<>();

    @Override
    public void onBackPressed() {
        // The activity closes only from the AppManage callback, so a back press does not finish it
        // directly; the AppManage.FACEBOOK option is passed through as given.
        AppManage.getInstance(Call_Now_Huawei_Mate.this).show_INTERSTIAL(this, new AppManage.MyCallback() {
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
        // Lets the call screen appear over the lock screen, wake the display, dismiss the keyguard
        // and keep the screen on while it is shown.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.fakecallactivity_call__now__huawei__mate);
        // From API 27, setTurnScreenOn takes over from the window flag, so older versions add
        // FLAG_TURN_SCREEN_ON instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setTurnScreenOn(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }

        // hide the status and navigation bars in immersive mode
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE;
            decorView.setSystemUiVisibility(uiOptions);
        }


        // Static flag raised for the lifetime of this screen; onDestroy lowers it again.
        Utils.fake_call_actvie =true;
        // The views must be found first, because getting_prefrence writes the caller's name,
        // number and picture into them.
        initilize_componenets();
        getting_prefrence();

        // For example, a cache directory of /x/cache gives /x/cache/Fake Call/audiorecordtest.3gp.
        mFileName = getExternalCacheDir().getAbsolutePath()+"/Fake Call";
        mFileName += "/audiorecordtest.3gp";

        // Prepared on the voice-call stream; if setting the source or preparing throws an
        // IOException, it is only printed and the unprepared player stays in mPlayer, where
        // startPlaying ignores any later failure.
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(mFileName);
            mPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
            mPlayer.prepare();
        } catch (IOException e) {

            e.printStackTrace();
        }

        db = new DatabaseHelper(Call_Now_Huawei_Mate.this);
        notesList.addAll(db.getAllNotes());
    }

    /**
     * Starts the ringing and vibration and fills in the caller's details, all from the default
     * SharedPreferences; it runs once from onCreate, after the views exist.
     */
    private void getting_prefrence() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences((this));
        String saved_path= sharedPreferences.getString("ringtone_path","");
        // When custom_ring_selected is false, including when it was never saved, the system
        // default ringtone plays; otherwise the saved ringtone_path is played with MediaPlayer.
        if (!sharedPreferences.getBoolean("custom_ring_selected",false)){
            Uri ringtone_uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            ringtone  = RingtoneManager.getRingtone(getApplicationContext(), ringtone_uri);
            // A failure to play is ignored so the rest of the screen still sets up.
            try {
                ringtone.play();
            } catch (Exception e) {

            }

        }else {


            try {
                // MediaPlayer.create returns null when the URI cannot be opened, so start then
                // throws, the exception is printed and no ringtone sounds.
                cutom_ringtone_player = MediaPlayer.create(this,  Uri.parse(saved_path));
                cutom_ringtone_player.start();
            } catch (Exception e) {

                e.printStackTrace();
            }
        }

        // These defaults apply when no name or number has been saved.
        name_of_contact.setText(sharedPreferences.getString("name_of_contact","Girlfriend"));
        number_of_contact.setText(sharedPreferences.getString("number_of_contact","(202) 555-0128"));
        // Picture order: a gallery image wins, then the preset avatars unless custom_image is set,
        // then the custom image path; path_image records whichever was used, for the call log row.
        if (sharedPreferences.getBoolean("gallery_image",false)){
            Glide.with(this).load(sharedPreferences.getString("imagepath","")).skipMemoryCache(false).fitCenter().into(image_of_caller);
            path_image =sharedPreferences.getString("imagepath","");
        }else if(!sharedPreferences.getBoolean("custom_image",false)){
            // The preset index defaults to 2. For example, position 5 shows R.mipmap.dad and
            // stores "dad" as path_image; an index outside 0 to 14 keeps the layout's own picture
            // and leaves path_image null.
            switch (sharedPreferences.getInt("position",2)){
                case 0 :
                    image_of_caller.setImageResource(R.mipmap.police);
                    path_image="police";
                    break;
                case 1:
                    image_of_caller.setImageResource(R.mipmap.pizza);
                    path_image="pizza";
                    break;
                case 2:
                    image_of_caller.setImageResource(R.mipmap.girlfriend);
                    path_image="girlfriend";
                    break;
                case 3:
                    image_of_caller.setImageResource(R.mipmap.mom);
                    path_image="mom";
                    break;
                case 4:
                    image_of_caller.setImageResource(R.mipmap.boyfriend);
                    path_image="boyfriend";
                    break;
                case 5:
                    image_of_caller.setImageResource(R.mipmap.dad);
                    path_image="dad";
                    break;
                case 6:
                    image_of_caller.setImageResource(R.mipmap.husband);
                    path_image="husband";
                    break;
                case 7:
                    image_of_caller.setImageResource(R.mipmap.wife);
                    path_image="wife";
                    break;
                case 8:
                    image_of_caller.setImageResource(R.mipmap.boss);
                    path_image="boss";
                    break;
                case 9:
                    image_of_caller.setImageResource(R.mipmap.doctor);
                    path_image="doctor";
                    break;
                case 10:
                    image_of_caller.setImageResource(R.mipmap.lawyer);
                    path_image="lawyer";
                    break;
                case 11:
                    image_of_caller.setImageResource(R.mipmap.president);
                    path_image="president";
                    break;
                case 12:
                    image_of_caller.setImageResource(R.mipmap.ronaldo);
                    path_image="ronaldo";
                    break;
                case 13:
                    image_of_caller.setImageResource(R.mipmap.santa);
                    path_image="santa";
                    break;
                case 14:
                    image_of_caller.setImageResource(R.mipmap.tax_insurance);
                    path_image="tax_insurance";
                    break;
                default:
                    break;
            }
        }else {
            Glide.with(this).load(sharedPreferences.getString("custom_image_path","")).skipMemoryCache(false).fitCenter().into(image_of_caller);
            path_image =sharedPreferences.getString("custom_image_path","");
        }
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // The vibration preference counts as on when it is unset.
        if (sharedPreferences.getBoolean(getResources().getString(R.string.vibration_pref),true)){
            // The pattern starts at once, vibrates for 1000 ms and pauses for 1000 ms; repeat
            // index 0 loops it until vibrator.cancel runs on answer, hang-up or destroy.
            vibrator.vibrate(new long[]{0,1000, 1000}, 0);
        }
    }

    /**
     * Gets the sensor and power services, creates the wake lock, binds every view, and wires the
     * answer gesture and the click listeners.
     */
    private void initilize_componenets() {
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // Can be null on a device without a proximity sensor; the same value is passed to
        // registerListener in onResume.
        mProximity = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The wake lock level comes from wakeLockFlag and is tagged with this activity's class
        // name.
        wakeLock = powerManager.newWakeLock(wakeLockFlag, getLocalClassName());

        chronometer = findViewById(R.id.chronometer);
        speaker = findViewById(R.id.speaker);
        dial_pad = findViewById(R.id.dial_pad);
        add_call_imagview = findViewById(R.id.add_call_imagview);
        call_imageview = findViewById(R.id.call_imageview);
        message_imageview= findViewById(R.id.message_imageview);
        video_imageview = findViewById(R.id.video_imageview);
        keypad_layout_new = findViewById(R.id.keypad_layout_new);
        speaker_new_layout = findViewById(R.id.speaker_new_layout);
        bluetooth_imageview = findViewById(R.id.bluetooth_imageview);
        extra_volume_imagview= findViewById(R.id.extra_volume_imagview);
        mute = findViewById(R.id.mute);
        pick_call = findViewById(R.id.pick_call);
        cancel_call = findViewById(R.id.cancel_call);
        cancel_call_new = findViewById(R.id.cancel_call_new);
        image_of_caller = findViewById(R.id.image_of_caller);
        name_of_contact= findViewById(R.id.name_of_contact);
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
        accpet_call_layout = findViewById(R.id.accpet_call_layout);
        reject_call_layout = findViewById(R.id.reject_call_layout);
        color_layout = findViewById(R.id.color_layout);
        main_layout = findViewById(R.id.main_layout);

        // Answering is a drag, not a tap: only ACTION_MOVE runs the block, and returning true
        // consumes every touch event, so no click reaches this button.
        pick_call.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                // Every move event during the drag runs this block again, so the chronometer base
                // keeps resetting to the current time until the drag ends.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        // Hides the ringing controls and shows the in-call controls and the second
                        // hang-up button.
                        pick_call.setVisibility(View.GONE);
                        cancel_call.setVisibility(View.GONE);
                        reject_call_layout.setVisibility(View.GONE);
                        accpet_call_layout.setVisibility(View.GONE);
                        cancel_call_new.setVisibility(View.VISIBLE);
                        action_layout.setVisibility(View.VISIBLE);
                        keypad_layout_new.setVisibility(View.VISIBLE);
                        speaker_new_layout.setVisibility(View.VISIBLE);
                        if (sharedPreferences.getBoolean(getResources().getString(R.string.vibration_pref),true)){
                            vibrator.cancel();
                        }
                        // only one of the two ringtone sources is set
                        if (ringtone != null) {
                            ringtone.stop();
                        }
                        if (cutom_ringtone_player != null) {
                            cutom_ringtone_player.stop();
                        }
                        // The recording plays only if its file exists, so without a recording the
                        // answered call stays silent.
                        try {
                            File check_file = new File(mFileName);
                            if (check_file.exists()){
                                startPlaying();
                            }
                        }catch (Exception e){
                           e.printStackTrace();
                        }

                        // From here on, proximity events toggle the wake lock in onSensorChanged.
                        fake_call_picked =true;
                        // Setting the base to now makes the chronometer count up from 00:00, and
                        // stop followed by start restarts its ticking from that base.
                        chronometer.setBase(SystemClock.elapsedRealtime());
                        chronometer.setVisibility(View.VISIBLE);
                        timer_textview.setVisibility(View.GONE);
                        chronometer.stop();
                        chronometer.start();
                        dial_active =true;

                        break;
                }
                return true;
            }
        });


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
     * Delays finish by 1600 ms so the red end-call view stays visible briefly; the Handler is
     * created on the main thread, so finish runs there.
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
     * Setting mPlayer to null turns later calls into no-ops, so the hang-up paths and onDestroy
     * can each call this; any exception from stop or release is ignored.
     */
    private void stopPlaying() {
        try{
            if (mPlayer != null) {
                mPlayer.stop();
                mPlayer.release();
                mPlayer = null;
            }
        }catch (Exception e){

        }
    }




    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing the players, stopping the ringtone and the vibration and releasing the
        // proximity wake lock here covers the case where the activity is closed without a hang-up
        // button.
        Utils.fake_call_actvie = false;
        stopPlaying();
        if (ringtone != null) {
            ringtone.stop();
        }
        if (cutom_ringtone_player != null) {
            cutom_ringtone_player.release();
        }
        vibrator.cancel();
        // Released only if held, because onSensorChanged may have left it either acquired or
        // released.
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }

    }
    long totalSeconds = 999999999;
    /**
     * Starts or resumes mPlayer; any exception from start is swallowed, for example when the
     * recording could not be prepared.
     */
    public void startPlaying() {

        try{
            mPlayer.start();
        }catch (Exception e){

        }
    }


    @Override
    public void onClick(View view) {
        // Dispatches on the tapped view's id; a case only fires for views registered with this
        // listener in initilize_componenets.
        switch (view.getId()){
            case R.id.pick_call:
                pick_call.setVisibility(View.GONE);
                cancel_call.setVisibility(View.GONE);
                cancel_call_new.setVisibility(View.VISIBLE);
                action_layout.setVisibility(View.VISIBLE);
                reject_call_layout.setVisibility(View.GONE);
                accpet_call_layout.setVisibility(View.GONE);
                if (sharedPreferences.getBoolean(getResources().getString(R.string.vibration_pref),true)){
                vibrator.cancel();
                }
                cutom_ringtone_player.stop();
                ringtone.stop();
                try {
                    File check_file = new File(mFileName);
                    if (!check_file.exists()){
                        startPlaying();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                break;
            // add_call, bluetooth, extra_volume, dial_active and mute_active each just flip
            // between true and false on every tap of their layout.
            case R.id.add_call_layout:
                if (!add_call){
                    add_call =true ;

                }else {
                    add_call =false;

                }
                break;
            case R.id.bluetooth_layout:

                if (!bluetooth){
                    bluetooth =true ;

                }else {
                    bluetooth =false;

                }

                break;
            case R.id.extra_volume_layout:

                if (!extra_volume){
                    extra_volume =true ;

                }else {
                    extra_volume =false;

                }
            break;
                case R.id.keypad_layout:
                    if (!dial_active){
                        dial_active =true ;

                    }else {
                        dial_active =false;

                    }
                break;
            case R.id.mute_layout:
                if (!mute_active){
                    mute_active =true ;

                }else {
                    mute_active =false;

                }
                break;
            // Both speaker buttons share one toggle, which rebuilds mPlayer on a different audio
            // stream and carries the playback position across.
            case R.id.speaker_layout:
            case R.id.speaker_new_layout:
                if (!speaker_active){
                    speaker_active =true ;
                    // pausedAt stays 0 if getCurrentPosition throws, for example after mPlayer was
                    // released, and the new player then starts from the beginning.
                    int pausedAt=0;
                    try {
                        pausedAt = mPlayer.getCurrentPosition();
                    }catch (Exception e){

                    }
                    stopPlaying();
                    mPlayer = new MediaPlayer();
                    try {
                        mPlayer.setDataSource(mFileName);
                        // Uses the media stream instead of the voice-call stream. For example,
                        // toggling at 12,500 ms into the audio prepares a new player, seeks to
                        // 12,500 and plays on from there.
                        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        mPlayer.prepare();
                        mPlayer.seekTo(pausedAt);
                        // Playback starts here whether or not it was running before the toggle.
                        mPlayer.start();
                    } catch (IOException e) {

                        e.printStackTrace();
                    }

                }else {
                    // Switching back rebuilds the player on STREAM_VOICE_CALL, the stream onCreate
                    // used, with the same position carried over.
                    speaker_active =false;
                    int  pausedAt = mPlayer.getCurrentPosition();
                    stopPlaying();
                    mPlayer = new MediaPlayer();
                    try {
                        mPlayer.setDataSource(mFileName);
                        mPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
                        mPlayer.prepare();
                        mPlayer.seekTo(pausedAt);
                        mPlayer.start();
                    } catch (IOException e) {

                        e.printStackTrace();
                    }
                }
                break;
            // Declining before answering: the log row gets "00:00" as its duration, because the
            // chronometer never ran.
            case R.id.cancel_call:
                totalSeconds =3;
                end_call =true;
                createNote(name_of_contact.getText().toString(), number_of_contact.getText().toString(), "00:00",path_image);
                    cancel_call.setVisibility(View.GONE);
                    pick_call.setVisibility(View.GONE);
                    chronometer.stop();
                    reject_call_layout.setVisibility(View.GONE);
                    accpet_call_layout.setVisibility(View.GONE);

                if (sharedPreferences.getBoolean(getResources().getString(R.string.vibration_pref),true)){
                    vibrator.cancel();
                }
                    // The end-call view shows the caller's name in name_contact_new, in black text
                    // on white, while color_layout turns red.
                    timer_textview.setText("End call");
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
                name_contact_new.setText(name_of_contact.getText().toString());

                // Each sound source is stopped in its own try, so a missing player or ringtone
                // does not skip the remaining steps; ringtone is null when a custom ringtone was
                // used.
                try{
                    cutom_ringtone_player.stop();
                }catch (Exception e){
            
                }

                stopPlaying();
                try {
                    ringtone.stop();
                }catch (NullPointerException e){
                    
                }
                
                color_layout.setBackgroundColor(getResources().getColor(R.color.red));
                // finish follows 1600 ms later, and onDestroy then releases whatever is left.
                finish_Timer();


                break;
            // Hanging up a call that was answered.
            case R.id.cancel_call_new:
                totalSeconds =3;
                end_call =true;
                try {
                    // Unregistering first keeps onSensorChanged from toggling the wake lock during
                    // the end-call delay; onDestroy still releases the lock if it is held.
                    mSensorManager.unregisterListener(this);
                }catch (Exception e){
                    
                }
                reject_call_layout.setVisibility(View.GONE);
                accpet_call_layout.setVisibility(View.GONE);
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
                // The chronometer is stopped before its text is read, so the logged duration is
                // the final shown value, such as 01:23.
                chronometer.stop();
                createNote(name_of_contact.getText().toString(), number_of_contact.getText().toString(), chronometer.getText().toString(),path_image);

                chronometer.setVisibility(View.GONE);
                timer_textview.setVisibility(View.VISIBLE);
                timer_textview.setText("End call");
                try{
                    cutom_ringtone_player.stop();
                }catch (Exception e){

                }
                stopPlaying();
                try {
                    ringtone.stop();
                }catch (NullPointerException e){

                }

                color_layout.setBackgroundColor(getResources().getColor(R.color.red));
                finish_Timer();

                break;
        }
    }

    /**
     * Stores path in the static Utils.path and also writes a new database row with the name,
     * number, duration text and path.
     */
    private void createNote( String name,String number, String chronometerText ,String path) {
        // inserting note in db
        Utils.path = path;
        db.insertNote(name,number,chronometerText,path);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener stays registered from resume until pause or until the picked-up call is
        // hung up.
        mSensorManager.registerListener(this, mProximity, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Unregistering while paused stops sensor events from arriving in the background; onResume
     * registers the listener again.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            mSensorManager.unregisterListener(this);
        }catch (Exception e){

        }

    }

    /**
     * After the call is answered, each proximity event flips the wake lock whatever distance it
     * reports. For example, a near reading acquires the lock and the screen goes dark, and the
     * next far reading releases it.
     */
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {

        if (fake_call_picked){
            if (!wakeLock.isHeld()) {
                wakeLock.acquire();
            } else if (wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
    }

    /**
     * Accuracy changes are ignored.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }
}
