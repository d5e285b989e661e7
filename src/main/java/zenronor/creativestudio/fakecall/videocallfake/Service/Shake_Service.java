/*
 * Keeps listening for shakes while the service is alive. On each shake it opens the fake call
 * screen chosen in the default shared preferences, unless one is already active. onCreate ties a
 * Shake detector to this service as its listener and moves the service to the foreground on
 * Android O and later. It then starts the detector with the system SensorManager, and onDestroy
 * stops it. Unlike MyService it never stops itself after a launch. The static
 * Utils.fake_call_actvie flag is shared with MyService and blocks a second launch while set.
 */
package zenronor.creativestudio.fakecall.videocallfake.Service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;

import zenronor.creativestudio.fakecall.videocallfake.R;
import zenronor.creativestudio.fakecall.videocallfake.Utils;
import zenronor.creativestudio.fakecall.videocallfake.Utils_.Shake;
import zenronor.creativestudio.fakecall.videocallfake.activities.CallNow;
import zenronor.creativestudio.fakecall.videocallfake.activities.Call_Now_Huawei_Mate;
import zenronor.creativestudio.fakecall.videocallfake.activities.Call_Now_xiaomi_miui_9;
import zenronor.creativestudio.fakecall.videocallfake.activities.Call_now_Samsung_S5;
import zenronor.creativestudio.fakecall.videocallfake.activities.FakeCall_Call_Now_Android_Oreo_Pie;

public class Shake_Service extends Service implements Shake.Listener {
    Context context;
    SharedPreferences sharedPreferences;
    /**
     * Lives as long as the service: created and started in onCreate, stopped in onDestroy.
     */
    Shake mShake;

    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onCreate() {
        super.onCreate();
        this.context = this;
        // Fetched only to hand to mShake.start below; it is not kept in a field.
        SensorManager mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The service itself is the listener, so each shake reaches hearShake below.
        mShake = new Shake(this);
        // The foreground notification is posted before the detector starts; below Android O the
        // service listens with no notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startMyOwnForeground();
        }
        // onDestroy stops the Shake instance again.
        mShake.start(mSensorManager);
    }

    private void startMyOwnForeground() {
        // Uses the same package-name channel ID as MyService; creating a channel that already
        // exists leaves it in place.
        String NOTIFICATION_CHANNEL_ID = this.context.getPackageName();
        NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_NONE);
        channel.setLightColor(Color.BLUE);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        // ID 3 keeps this notification separate from the ID 2 one that MyService posts.
        startForeground(3, new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID).setOngoing(true).setSmallIcon(R.mipmap.ic_launcher).setContentTitle(getResources().getString(R.string.app_name) + " (Shake detector) is running").setPriority(NotificationCompat.PRIORITY_HIGH).setCategory(NotificationCompat.CATEGORY_SERVICE).build());
    }

    /**
     * Pairs with mShake.start in onCreate so the detector does not outlive the service.
     */
    public void onDestroy() {
        super.onDestroy();
        mShake.stop();
    }

    /**
     * Shake.Listener callback. The position preference is read on every shake, so a setting
     * changed while the service runs applies to the next shake; for example, 9 opens
     * Call_now_Samsung_S5 and 4 opens CallNow.
     */
    public void hearShake() {
        // While a call screen is flagged active, shakes are ignored entirely; this class never
        // clears the flag itself.
        if (!Utils.fake_call_actvie) {
            // Open the call screen style chosen in the settings
            switch (this.sharedPreferences.getInt(getResources().getString(R.string.call_screen_position), 1)) {
                case 1:
                    // Each case sets the flag before its launch, so repeated shakes are dropped by
                    // the check above, and return ends the method right after startActivity.
                    Utils.fake_call_actvie = true;
                    Intent intent = new Intent(getApplicationContext(), FakeCall_Call_Now_Android_Oreo_Pie.class);
                    // NEW_TASK is needed because the application context has no activity task
                    // to start into.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getApplicationContext().startActivity(intent);
                    return;
                case 2:
                    Utils.fake_call_actvie = true;
                    Intent intent2 = new Intent(getApplicationContext(), FakeCall_Call_Now_Android_Oreo_Pie.class);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getApplicationContext().startActivity(intent2);
                    return;
                case 3:
                    Utils.fake_call_actvie = true;
                    Intent intent3 = new Intent(getApplicationContext(), Call_Now_Huawei_Mate.class);
                    intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getApplicationContext().startActivity(intent3);
                    return;
                case 4:
                    Utils.fake_call_actvie = true;
                    Intent intent4 = new Intent(getApplicationContext(), CallNow.class);
                    intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getApplicationContext().startActivity(intent4);
                    return;
                case 5:
                    Utils.fake_call_actvie = true;
                    Intent intent5 = new Intent(getApplicationContext(), CallNow.class);
                    intent5.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getApplicationContext().startActivity(intent5);
                    return;
                case 6:
                    Utils.fake_call_actvie = true;
                    Intent intent6 = new Intent(getApplicationContext(), CallNow.class);
                    intent6.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getApplicationContext().startActivity(intent6);
                    return;
                case 7:
                    Utils.fake_call_actvie = true;
                    Intent intent7 = new Intent(getApplicationContext(), CallNow.class);
                    intent7.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getApplicationContext().startActivity(intent7);
                    return;
                case 8:
                    Utils.fake_call_actvie = true;
                    Intent intent8 = new Intent(getApplicationContext(), CallNow.class);
                    intent8.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getApplicationContext().startActivity(intent8);
                    return;
                case 9:
                    Utils.fake_call_actvie = true;
                    Intent intent9 = new Intent(getApplicationContext(), Call_now_Samsung_S5.class);
                    intent9.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getApplicationContext().startActivity(intent9);
                    return;
                case 10:
                    Utils.fake_call_actvie = true;
                    Intent intent10 = new Intent(getApplicationContext(), Call_Now_xiaomi_miui_9.class);
                    intent10.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getApplicationContext().startActivity(intent10);
                    return;
                case 11:
                    Utils.fake_call_actvie = true;
                    Intent intent11 = new Intent(getApplicationContext(), CallNow.class);
                    intent11.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getApplicationContext().startActivity(intent11);
                    return;
                case 12:
                    Utils.fake_call_actvie = true;
                    Intent intent12 = new Intent(getApplicationContext(), Call_Now_xiaomi_miui_9.class);
                    intent12.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getApplicationContext().startActivity(intent12);
                    return;
                // A position outside 1 to 12, such as 0 or 13, opens nothing and leaves the flag
                // false, so a later shake can still launch once the setting holds a valid value.
                default:
                    return;
            }
        }
    }
}
