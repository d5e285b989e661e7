/*
 * Schedules a single fake incoming call. When the service is created it reads a delay from the
 * default shared preferences and counts it down. It then opens the call screen activity picked by
 * a second preference and stops itself. On Android O and later it first posts an ongoing
 * notification and runs in the foreground for the length of the countdown. The static flag
 * Utils.fake_call_actvie is shared with Shake_Service: each service checks it before launching and
 * sets it on launch, so neither opens a second call screen while it is true.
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
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;

import zenronor.creativestudio.fakecall.videocallfake.R;
import zenronor.creativestudio.fakecall.videocallfake.Utils;
import zenronor.creativestudio.fakecall.videocallfake.activities.CallNow;
import zenronor.creativestudio.fakecall.videocallfake.activities.Call_Now_Huawei_Mate;
import zenronor.creativestudio.fakecall.videocallfake.activities.Call_Now_xiaomi_miui_9;
import zenronor.creativestudio.fakecall.videocallfake.activities.Call_now_Samsung_S5;
import zenronor.creativestudio.fakecall.videocallfake.activities.FakeCall_Call_Now_Android_Oreo_Pie;

public class MyService extends Service {
    public static String CHANNEL_ID = "321";
    /**
     * Holds the service itself; the timer's anonymous subclass reaches it as
     * MyService.this.context to build intents and read resources.
     */
    Context context;
    SharedPreferences mysharedPreference;
    /**
     * Started in onCreate, which runs once per service instance, so repeated start requests to a
     * running service do not restart the countdown.
     */
    CountDownTimer yourCountDownTimer;

    /**
     * Returns null, so clients cannot bind; the service only works when started.
     */
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onCreate() {
        super.onCreate();
        this.context = this;
        this.mysharedPreference = PreferenceManager.getDefaultSharedPreferences(this);
        // Below Android O no channel or foreground notification is set up, and the countdown runs
        // in a plain started service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startMyOwnForeground();
        }
        // The delay is the int preference "milliseconds", 10000 when unset, with ticks every 1000
        // ms and onTick doing nothing; a stored 30000 fires onFinish about 30 seconds after
        // creation. The value must be stored as an int, since SharedPreferences.getInt throws
        // ClassCastException for another type.
        this.yourCountDownTimer = new CountDownTimer(this.mysharedPreference.getInt("milliseconds", 10000), 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                // When a call screen is already flagged active, nothing is opened, but the service
                // still stops below.
                if (!Utils.fake_call_actvie) {
                    // Open the call screen style chosen in the settings
                    switch (MyService.this.mysharedPreference.getInt(MyService.this.context.getResources().getString(R.string.call_screen_position), 1)) {
                        // Positions 1 and 2 open FakeCall_Call_Now_Android_Oreo_Pie, 3 opens
                        // Call_Now_Huawei_Mate, 4 to 8 and 11 open CallNow, 9 opens
                        // Call_now_Samsung_S5, and 10 and 12 open Call_Now_xiaomi_miui_9. A value
                        // outside 1 to 12, such as 0, matches no case, so nothing opens.
                        case 1:
                            // Every case sets the flag before starting its activity, so later
                            // checks here or in Shake_Service skip launching.
                            Utils.fake_call_actvie = true;
                            Intent intent = new Intent(MyService.this.context, FakeCall_Call_Now_Android_Oreo_Pie.class);
                            // NEW_TASK is required because the activity is started from a
                            // Service context, not from an Activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            MyService.this.context.startActivity(intent);
                            break;
                        case 2:
                            Utils.fake_call_actvie = true;
                            Intent intent2 = new Intent(MyService.this.context, FakeCall_Call_Now_Android_Oreo_Pie.class);
                            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            MyService.this.context.startActivity(intent2);
                            break;
                        case 3:
                            Utils.fake_call_actvie = true;
                            Intent intent3 = new Intent(MyService.this.context, Call_Now_Huawei_Mate.class);
                            intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            MyService.this.context.startActivity(intent3);
                            break;
                        case 4:
                            Utils.fake_call_actvie = true;
                            Intent intent4 = new Intent(MyService.this.context, CallNow.class);
                            intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            MyService.this.context.startActivity(intent4);
                            break;
                        case 5:
                            Utils.fake_call_actvie = true;
                            Intent intent5 = new Intent(MyService.this.context, CallNow.class);
                            intent5.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            MyService.this.context.startActivity(intent5);
                            break;
                        case 6:
                            Utils.fake_call_actvie = true;
                            Intent intent6 = new Intent(MyService.this.context, CallNow.class);
                            intent6.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            MyService.this.context.startActivity(intent6);
                            break;
                        case 7:
                            Utils.fake_call_actvie = true;
                            Intent intent7 = new Intent(MyService.this.context, CallNow.class);
                            intent7.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            MyService.this.context.startActivity(intent7);
                            break;
                        case 8:
                            Utils.fake_call_actvie = true;
                            Intent intent8 = new Intent(MyService.this.context, CallNow.class);
                            intent8.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            MyService.this.context.startActivity(intent8);
                            break;
                        case 9:
                            Utils.fake_call_actvie = true;
                            Intent intent9 = new Intent(MyService.this.context, Call_now_Samsung_S5.class);
                            intent9.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            MyService.this.context.startActivity(intent9);
                            break;
                        case 10:
                            Utils.fake_call_actvie = true;
                            Intent intent10 = new Intent(MyService.this.context, Call_Now_xiaomi_miui_9.class);
                            intent10.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            MyService.this.context.startActivity(intent10);
                            break;
                        case 11:
                            Utils.fake_call_actvie = true;
                            Intent intent11 = new Intent(MyService.this.context, CallNow.class);
                            intent11.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            MyService.this.context.startActivity(intent11);
                            break;
                        case 12:
                            Utils.fake_call_actvie = true;
                            Intent intent12 = new Intent(MyService.this.context, Call_Now_xiaomi_miui_9.class);
                            intent12.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            MyService.this.context.startActivity(intent12);
                            break;
                    }
                }
                // Runs whether or not a screen was opened, so the service ends after a single
                // countdown, taking its foreground notification with it.
                MyService.this.stopSelf();
            }
        }.start();
    }

    private void startMyOwnForeground() {
        // The package name is the channel ID, the same one Shake_Service uses, so both services
        // post into one channel.
        String NOTIFICATION_CHANNEL_ID = this.context.getPackageName();
        // Because the channel already exists after its first creation, later changes to these
        // settings are ignored by the system.
        NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_NONE);
        channel.setLightColor(Color.BLUE);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        // Notification ID 2 differs from the 3 used by Shake_Service, so both notifications stay
        // distinct when the two services run together.
        startForeground(2, new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID).setOngoing(true).setSmallIcon(R.mipmap.ic_launcher).setContentTitle(getResources().getString(R.string.app_name) + " (Schedule call) is running").setPriority(NotificationCompat.PRIORITY_HIGH).setCategory(NotificationCompat.CATEGORY_SERVICE).build());
    }

    /**
     * Cancelling matters when the service is stopped before the countdown ends; otherwise onFinish
     * would still fire and open a call screen after destruction.
     */
    public void onDestroy() {
        super.onDestroy();
        this.yourCountDownTimer.cancel();
    }
}
