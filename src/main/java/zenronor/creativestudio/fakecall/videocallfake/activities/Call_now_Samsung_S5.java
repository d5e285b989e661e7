/*
 * Simulates an incoming phone call screen. On creation it wakes and unlocks the display, starts a
 * ringtone and a repeating vibration, and fills the caller name, number and picture from the
 * default shared preferences. It also prepares a MediaPlayer on a recorded voice file in the
 * external cache. Touching the accept area stops the ringing, plays that file and starts a
 * chronometer; touching end or decline stops the sound, stores a call-log row through
 * DatabaseHelper, turns the header orange and closes after 1.6 s. While the call is accepted,
 * proximity events toggle a screen-off wake lock; onResume and onPause register and unregister
 * that listener, and onDestroy releases sound, vibration and the lock.
 */
package zenronor.creativestudio.fakecall.videocallfake.activities;

import android.content.Context;
import android.content.SharedPreferences;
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

import com.bumptech.glide.Glide;
import com.pesonal.adsdk.AppManage;

import java.io.File;
import java.io.IOException;

import zenronor.creativestudio.fakecall.videocallfake.Helper.DatabaseHelper;
import zenronor.creativestudio.fakecall.videocallfake.R;
import zenronor.creativestudio.fakecall.videocallfake.Utils;

/**
 * The activity is its own SensorEventListener, so proximity readings arrive in onSensorChanged
 * below.
 */
public class Call_now_Samsung_S5  extends AppCompatActivity implements SensorEventListener {

    LinearLayout action_layout;
    LinearLayout hold_layout;
    LinearLayout hold_back_layout;
    LinearLayout pick_call_layout;
    LinearLayout cancel_call_layout;
    LinearLayout accpet_reject_layout;
    Chronometer chronometer;
    ImageView image_of_caller,end_call_btn;
    TextView name_of_contact,number_of_contact,timer_textview;
    Ringtone ringtone;
    Vibrator vibrator;
    SharedPreferences sharedPreferences;
    MediaPlayer mPlayer ;
    /**
     * Of these flags, only fake_call_picked is read here: it turns true on accept and lets
     * onSensorChanged toggle the wake lock.
     */
    Boolean add_call=false, bluetooth=false,dial_active=false,end_call=false,extra_volume=false ,fake_call_picked=false;
    /**
     * A proximity screen-off lock: while it is held, the system switches the screen off when
     * something is near the sensor.
     */
    private int wakeLockFlag = PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK;
    private PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;
    private Sensor mProximity;
    public SensorManager mSensorManager;
    /**
     * Full path of the voice recording. It is set in onCreate and reused by the accept and speaker
     * handlers to open the file.
     */
    public String mFileName = null;
    /**
     * Created only when a custom ringtone is selected, otherwise it stays null, which is why every
     * use is null-checked.
     */
    MediaPlayer cutom_ringtone_player;
    Boolean mute_active=false;
    /**
     * True while the voice plays on the music stream (loudspeaker), false while it plays on the
     * voice-call stream.
     */
    Boolean speaker_active=false;
    ImageView speaker_image_view;
    TextView name_contact_new;
    RelativeLayout top_layout;
    private DatabaseHelper db;
    /**
     * Image reference saved with the call-log row: a file path from preferences, or a fixed name
     * for a built-in picture; null if no case matched.
     */
    String path_image;


    /**
     * Back does not close the screen directly; finish runs inside the callback handed to
     * show_INTERSTIAL.
     */
    @Override
    public void onBackPressed() {
        // show an interstitial ad, then finish the activity
        AppManage.getInstance(this).show_INTERSTIAL(this, new AppManage.MyCallback() {
            @Override
            public void callbackCall() {
                Call_now_Samsung_S5.this.finish();
            }
        }, AppManage.FACEBOOK);
// 1st parameter object of activity, 2nd callback method , 3rd ad Name
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These flags let the screen appear over the lock screen, switch the display on and keep
        // it on, like a real incoming call.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON|
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD|
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        // Lets the layout draw behind the status and navigation bars.
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // Immersive fullscreen is set here and again after setContentView at the second identical
        // block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    // Hide the nav bar and status bar
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            );
        }
        setContentView(R.layout.fakecallactivity_call_now__samsung__s5);

        // API 27 and later use setTurnScreenOn; older versions rely on the window flag instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setTurnScreenOn(true);
        }

        else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    // Hide the nav bar and status bar
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            );
        }

        db = new DatabaseHelper(this);
        // Marks the call screen as active for the rest of the app; onDestroy resets it.
        Utils.fake_call_actvie=true;
        // Order matters: views must be bound before getting_prefrence writes the caller details
        // into them. The touch listeners read sharedPreferences only when touched, after
        // getting_prefrence has assigned it.
        initilize_components();
        getting_prefrence();

        // Resolves to <external cache>/Fake Call/audiorecordtest.3gp.
        mFileName = this.getExternalCacheDir().getAbsolutePath()+"/Fake Call";
        mFileName +="/audiorecordtest.3gp";
        mPlayer = new MediaPlayer();

        // creating mplayer object and preparing our voicefiule resource
        try {
            // The player is prepared here on the voice-call stream so accepting only has to start
            // it. If the file is missing, prepare throws IOException, which is printed; the accept
            // handler then checks that the file exists before starting.
            mPlayer.setDataSource(mFileName);
            mPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL); // by default volume is voice mode of call
            mPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
    /**
     * Stores the image reference in Utils.path and inserts one row with name, number, duration
     * text and image reference.
     */
    public void createNote(String name,String no,String duration,String profileimage) {
        // inserting note in db
        Utils.path=profileimage;
        db.insertNote(name,no,duration,profileimage);
    }


    /**
     * Gets the proximity sensor and wake lock (not yet acquired), then binds the views and
     * attaches the accept, decline, end and speaker handlers.
     */
    private void initilize_components() {
        mSensorManager = (SensorManager) this.getSystemService(SENSOR_SERVICE);
        mProximity = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);

        powerManager = ((PowerManager) getSystemService(POWER_SERVICE));
        // The lock is tagged with the activity's local class name.
        wakeLock = powerManager.newWakeLock(wakeLockFlag, getLocalClassName());

        top_layout = findViewById(R.id.top_layout);
        hold_layout = findViewById(R.id.hold_layout);
        hold_back_layout = findViewById(R.id.hold_back_layout);
        pick_call_layout = findViewById(R.id.pick_call_layout);
        cancel_call_layout = findViewById(R.id.cancel_call_layout);
        accpet_reject_layout = findViewById(R.id.accpet_reject_layout);
        action_layout = findViewById(R.id.action_layout);
        chronometer = findViewById(R.id.chronometer);
        image_of_caller = findViewById(R.id.image_of_caller);
        end_call_btn = findViewById(R.id.end_call_btn);
        speaker_image_view = findViewById(R.id.speaker_image_view);
        name_of_contact = findViewById(R.id.name_of_contact);
        number_of_contact = findViewById(R.id.number_of_contact);
        timer_textview = findViewById(R.id.timer);
        name_contact_new = findViewById(R.id.name_contact_new);



        // Ends an accepted call. It reacts only on ACTION_UP; returning true for every event,
        // including ACTION_DOWN, is what makes the view keep receiving the gesture up to
        // ACTION_UP.
        end_call_btn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // stop vibtrating ringtone
                    if (sharedPreferences.getBoolean(getResources().getString(R.string.vibration_pref), true)) {
                        vibrator.cancel();
                    }
                    if (ringtone != null) {
                        ringtone.stop();
                    }
                    // Unregistering stops further proximity events, so the wake lock is no longer
                    // toggled during the closing delay.
                    mSensorManager.unregisterListener(Call_now_Samsung_S5.this);
                    stopPlaying();
                    accpet_reject_layout.setVisibility(View.GONE);
                    chronometer.stop();
                    chronometer.setVisibility(View.GONE);
                    timer_textview.setVisibility(View.VISIBLE);
                    // The duration saved is the chronometer text frozen by the stop above, for
                    // example "01:23" after 83 seconds.
                    createNote(name_of_contact.getText().toString(),number_of_contact.getText().toString(),chronometer.getText().toString(),path_image);
                    timer_textview.setText("End Call");
                    hold_layout.setVisibility(View.GONE);
                    hold_back_layout.setVisibility(View.GONE);
                    accpet_reject_layout.setVisibility(View.GONE);
                    action_layout.setVisibility(View.GONE);
                    finish_Timer();

                }
                return true;
            }
        });

        // Declines the ringing call. No voice playback was started, so the row is logged with a
        // fixed duration of "00:00".
        cancel_call_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // stop vibtrating ringtone
                    if (sharedPreferences.getBoolean(getResources().getString(R.string.vibration_pref), true)) {
                        vibrator.cancel();
                    }
                    hold_layout.setVisibility(View.GONE);
                    hold_back_layout.setVisibility(View.GONE);
                    if (ringtone != null) {
                        ringtone.stop();
                    }
                    if (cutom_ringtone_player != null) {
                        cutom_ringtone_player.stop();
                    }
                    accpet_reject_layout.setVisibility(View.GONE);
                    createNote(name_of_contact.getText().toString(),number_of_contact.getText().toString(),"00:00",path_image);
                    timer_textview.setText("End Call");
                    hold_layout.setVisibility(View.GONE);
                    hold_back_layout.setVisibility(View.GONE);
                    accpet_reject_layout.setVisibility(View.GONE);
                    action_layout.setVisibility(View.GONE);
                    finish_Timer();

                }
                return true;
            }
        });

        // Accepts the call: it silences ringing and vibration, plays the voice file if present,
        // shows the in-call controls and starts the timer.
        pick_call_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // stop vibtrating ringtone
                    if (sharedPreferences.getBoolean(getResources().getString(R.string.vibration_pref), true)) {
                        vibrator.cancel();
                    }
                    if (ringtone != null) {
                        ringtone.stop();
                    }
                    if (cutom_ringtone_player != null) {
                        cutom_ringtone_player.stop();
                    }
                    // playing our voice fiule afte picking call
                    try{
                        // Starting only when the file exists avoids starting a player whose
                        // prepare failed in onCreate.
                        File voicefile = new File(mFileName);
                        if(voicefile.exists()){
                            startPlaying();
                        }
                    }catch (Exception e){e.printStackTrace();}
                    fake_call_picked=true;
                    hold_layout.setVisibility(View.VISIBLE);
                    hold_back_layout.setVisibility(View.VISIBLE);
                    accpet_reject_layout.setVisibility(View.GONE);
                    action_layout.setVisibility(View.VISIBLE);
                    // starting chronometer
                    chronometer.setBase(SystemClock.elapsedRealtime());
                    chronometer.setVisibility(View.VISIBLE);
                    timer_textview.setVisibility(View.GONE);
                    chronometer.stop();
                    chronometer.start();

                }
                return true;
            }
        });

        // Switches the voice between loudspeaker and earpiece. A player's stream type cannot
        // change once prepared, so the player is rebuilt on the other stream and resumed at the
        // same position.
        speaker_image_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!speaker_active){
                    speaker_active=true;
                    // The position is read before stopPlaying nulls mPlayer. If the read throws,
                    // it stays 0 and playback restarts from the beginning; otherwise, for example
                    // at 12000 ms, the new player seeks to 12000.
                    int pauseat =0;
                    try {
                        pauseat = mPlayer.getCurrentPosition();
                    }catch (Exception e ){ }
                    stopPlaying();
                    mPlayer = new MediaPlayer();
                    // creating mplayer object and preparing our voicefiule resource
                    try {
                        mPlayer.setDataSource(mFileName);
                        // STREAM_MUSIC routes the playback through the loudspeaker.
                        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC); // speaker mode
                        mPlayer.prepare();
                        mPlayer.seekTo(pauseat);
                        mPlayer.start();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }else {
                    // Switches back to the voice-call stream, which plays through the earpiece.
                    speaker_active=false;
                    int pauseat = 0;
                    try {
                        pauseat = mPlayer.getCurrentPosition();
                    }catch (Exception e ){ }
                    stopPlaying();
                    mPlayer = new MediaPlayer();
                    // creating mplayer object and preparing our voicefiule resource
                    try {
                        mPlayer.setDataSource(mFileName);
                        mPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL); // by default volume is voice mode of call
                        mPlayer.prepare();
                        mPlayer.seekTo(pauseat);
                        mPlayer.start();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }
    /**
     * Shows the orange ended-call header and finishes the activity 1600 ms later on the main
     * thread, so the "End Call" state stays visible briefly.
     */
    public void finish_Timer(){
        top_layout.setBackgroundColor(getResources().getColor(R.color.orange_color_s5));
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                finish();
            }
        }, 1600);
    }
    /**
     * Starts the ringing and vibration and fills in the caller details; it also assigns
     * sharedPreferences, which every touch handler reads.
     */
    private void getting_prefrence() {

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        String ring_path =sharedPreferences.getString("ringtone_path","");

        // When no custom ringtone is selected, the system default ringtone plays; ring_path is
        // used only in the custom branch.
        if(!sharedPreferences.getBoolean("custom_ring_selected",false)){
            // playing default ringtone
            ringtone = RingtoneManager.getRingtone(getApplicationContext(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
            try {
                ringtone.play();
            } catch (Exception e) {

            }
        } else {

            try{ // playing custom ringtone
                // MediaPlayer.create returns null when it cannot open the URI; the following start
                // then throws, and the catch only prints it, so the call shows without a ringtone.
                cutom_ringtone_player = MediaPlayer.create(Call_now_Samsung_S5.this, Uri.parse(ring_path));
                cutom_ringtone_player.start();
            }catch (Exception e){
                e.printStackTrace();
            }

        }


        // Name and number come from preferences, with built-in defaults when the keys are absent.
        name_of_contact.setText(sharedPreferences.getString("name_of_contact","Girlfriend"));
        number_of_contact.setText(sharedPreferences.getString("number_of_contact","(202) 555-0128"));
        // Picture priority: a gallery image first, then a custom image, otherwise a built-in
        // picture chosen by the saved position.
        if(sharedPreferences.getBoolean("gallery_image",false)){
            Glide.with(this)
                    .load(sharedPreferences.getString("imagepath","")) //loading selected image from gallery
                    .skipMemoryCache(false).centerCrop().placeholder(R.mipmap.bg_samsung_s5).into(image_of_caller);
            path_image = sharedPreferences.getString("imagepath","");
        }
        else if(sharedPreferences.getBoolean("custom_image",false)){
            Glide.with(this)
                    .load(sharedPreferences.getString("custom_image_path","")) //loading custom image
                    .skipMemoryCache(false).centerCrop().placeholder(R.mipmap.bg_samsung_s5).into(image_of_caller);
            path_image = sharedPreferences.getString("custom_image_path","");
        }
        else {

            // Position defaults to 2. Each case 0–14 loads one built-in image and stores its name,
            // for example 3 loads the mom picture and stores "mom". Any other value matches no
            // case, so the layout's own image stays and path_image remains null.
            switch (sharedPreferences.getInt("position",2)){

                case 0: //police
                    Glide.with(this)
                            .load(R.mipmap.police) //pre loaded image based on user selection
                            .skipMemoryCache(false).centerCrop().placeholder(R.mipmap.bg_samsung_s5).into(image_of_caller);
                    path_image="police";
                    break;
                case 1://pizza
                    Glide.with(this)
                            .load(R.mipmap.pizza)
                            .skipMemoryCache(false).centerCrop().placeholder(R.mipmap.bg_samsung_s5).into(image_of_caller);
                    path_image="pizza";
                    break;
                case 2://g friend
                    Glide.with(this)
                            .load(R.mipmap.girlfriend)
                            .skipMemoryCache(false).centerCrop().placeholder(R.mipmap.bg_samsung_s5).into(image_of_caller);
                    path_image="girlfriend";
                    break;
                case 3://mom
                    Glide.with(this)
                            .load(R.mipmap.mom)
                            .skipMemoryCache(false).centerCrop().placeholder(R.mipmap.bg_samsung_s5).into(image_of_caller);
                    path_image="mom";
                    break;

                case 4: //boyfriend
                    Glide.with(this)
                            .load(R.mipmap.boyfriend) //pre loaded image based on user selection
                            .skipMemoryCache(false).centerCrop().placeholder(R.mipmap.bg_samsung_s5).into(image_of_caller);
                    path_image="boyfriend";
                    break;
                case 5://dad
                    Glide.with(this)
                            .load(R.mipmap.dad)
                            .skipMemoryCache(false).centerCrop().placeholder(R.mipmap.bg_samsung_s5).into(image_of_caller);
                    path_image="dad";
                    break;
                case 6://husband
                    Glide.with(this)
                            .load(R.mipmap.husband)
                            .skipMemoryCache(false).centerCrop().placeholder(R.mipmap.bg_samsung_s5).into(image_of_caller);
                    path_image="husband";
                    break;

                case 7: //wife
                    Glide.with(this)
                            .load(R.mipmap.wife) //pre loaded image based on user selection
                            .skipMemoryCache(false).centerCrop().placeholder(R.mipmap.bg_samsung_s5).into(image_of_caller);
                    path_image="wife";
                    break;
                case 8://boss
                    Glide.with(this)
                            .load(R.mipmap.boss)
                            .skipMemoryCache(false).centerCrop().placeholder(R.mipmap.bg_samsung_s5).into(image_of_caller);
                    path_image="boss";
                    break;
                case 9://doctor
                    Glide.with(this)
                            .load(R.mipmap.doctor)
                            .skipMemoryCache(false).centerCrop().placeholder(R.mipmap.bg_samsung_s5).into(image_of_caller);
                    path_image="doctor";
                    break;

                case 10: //lawyer
                    Glide.with(this)
                            .load(R.mipmap.lawyer) //pre loaded image based on user selection
                            .skipMemoryCache(false).centerCrop().placeholder(R.mipmap.bg_samsung_s5).into(image_of_caller);
                    path_image="lawyer";
                    break;
                case 11://president
                    Glide.with(this)
                            .load(R.mipmap.president)
                            .skipMemoryCache(false).centerCrop().placeholder(R.mipmap.bg_samsung_s5).into(image_of_caller);
                    path_image="president";
                    break;
                case 12://ronaldo
                    Glide.with(this)
                            .load(R.mipmap.ronaldo)
                            .skipMemoryCache(false).centerCrop().placeholder(R.mipmap.bg_samsung_s5).into(image_of_caller);
                    path_image="ronaldo";
                    break;

                case 13: //santa
                    Glide.with(this)
                            .load(R.mipmap.santa) //pre loaded image based on user selection
                            .skipMemoryCache(false).centerCrop().placeholder(R.mipmap.bg_samsung_s5).into(image_of_caller);
                    path_image="santa";
                    break;
                case 14://tax insurance
                    Glide.with(this)
                            .load(R.mipmap.tax_insurance)
                            .skipMemoryCache(false).centerCrop().placeholder(R.mipmap.bg_samsung_s5).into(image_of_caller);
                    path_image="tax_insurance";
                    break;
            }

        }

        vibrator = (Vibrator) this
                .getSystemService(Context.VIBRATOR_SERVICE);
        if (sharedPreferences.getBoolean(getResources().getString(R.string.vibration_pref), true)) {
            // Pattern {0, 1000, 1000} with repeat index 0: no initial delay, 1 s of vibration, 1 s
            // of pause, repeated from the start until cancel is called.
            vibrator.vibrate(new long[] { 0, 1000, 1000}, 0); // continous vibrating with repetation until we call cancel on vibration when someones denied the call
        }
    }
    /**
     * Stops and releases the voice player, then nulls it. Any exception, such as stopping a player
     * that never prepared, is swallowed. Until a new player is assigned, startPlaying does nothing
     * because its call fails and is caught.
     */
    public void stopPlaying() {
        try{
            if(mPlayer != null){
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

        // Clears the active-call marker set in onCreate.
        Utils.fake_call_actvie=false;

        // Stopping playback, the ringtones and the vibration and releasing the proximity wake lock
        // here keeps them from continuing after the screen is gone.
        stopPlaying();
        if (ringtone != null) {
            ringtone.stop();
        }
        if (cutom_ringtone_player != null) {
            cutom_ringtone_player.release();
        }
        vibrator.cancel();
        // Releasing is done only while the lock is held, because releasing a lock that is not held
        // throws.
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /**
     * Starts the current voice player; any failure is ignored.
     */
    public void  startPlaying(){

        try{
            mPlayer.start();
        }catch (Exception e){

        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // The listener is paired with the unregister call in onPause.
        mSensorManager.registerListener(this, mProximity, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onPause() {
        super.onPause();
        try{
            // Unregistering is wrapped so that a failure here never interrupts onPause.
            mSensorManager.unregisterListener(this);
        }catch(Exception e){}
    }

    /**
     * The sensor value itself is ignored: once the call is accepted, every proximity event flips
     * the lock. For example, a near reading acquires it and the screen goes off; the following far
     * reading releases it and the screen comes back on. Events before acceptance change nothing.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {

        if(fake_call_picked){
            if (!wakeLock.isHeld()) {
                wakeLock.acquire();
            } else if(wakeLock.isHeld()) {
                wakeLock.release();
            }

        }

    }

    /**
     * Accuracy changes do not affect the call screen, so this callback is left empty.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }



}
