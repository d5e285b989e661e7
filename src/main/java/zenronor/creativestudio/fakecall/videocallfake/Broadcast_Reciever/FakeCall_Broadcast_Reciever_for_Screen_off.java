/*
 * Counts screen-off and screen-on broadcasts and opens a fake call screen when enough of them
 * arrive close together; it also records outgoing real calls in preferences. Every screen event
 * raises eventCount, and a delayed handler task resets it EVENT_WINDOW_MS after the broadcast that
 * started it. When a screen event finds at least three events already counted and the static
 * fake_call_actvie flag from Utils is false, it sets that flag and starts the activity for the
 * saved call-screen position. Because the flag is static, it is shared with the rest of the app,
 * and while it is true no further screen launches happen here.
 */
package zenronor.creativestudio.fakecall.videocallfake.Broadcast_Reciever;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;

import java.util.List;

import zenronor.creativestudio.fakecall.videocallfake.R;
import zenronor.creativestudio.fakecall.videocallfake.activities.CallNow;
import zenronor.creativestudio.fakecall.videocallfake.activities.Call_Now_Huawei_Mate;
import zenronor.creativestudio.fakecall.videocallfake.activities.Call_Now_xiaomi_miui_9;
import zenronor.creativestudio.fakecall.videocallfake.activities.Call_now_Samsung_S5;
import zenronor.creativestudio.fakecall.videocallfake.activities.FakeCall_Call_Now_Android_Oreo_Pie;

import static zenronor.creativestudio.fakecall.videocallfake.Utils.fake_call_actvie;

public class FakeCall_Broadcast_Reciever_for_Screen_off extends BroadcastReceiver {
    /**
     * Loaded again from the default preferences at the start of every onReceive.
     */
    private SharedPreferences sharedPreferences;

    private List<ActivityManager.RunningServiceInfo> serviceInfos;
    private SharedPreferences.Editor prefEditor;
    /**
     * Length of the counting window in milliseconds; events spread wider than this never reach the
     * trigger count.
     */
    private int EVENT_WINDOW_MS = 4000;
    Handler handler;
    /**
     * True while a reset task is posted, so that only one reset is pending at a time.
     */
    Boolean handler_is_running =false;


    /**
     * Number of screen events since the last reset. A launch needs it to be 3 or more when a new
     * event arrives, which means the fourth event inside one window.
     */
    int eventCount = 0;

    @Override
    public void onReceive(Context context, Intent intent) {

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        // A Handler built with no arguments binds to the looper of the calling thread, which is
        // the main thread for onReceive, so the reset runnable runs there too.
        handler = new Handler();

        // An outgoing real call sets call_is_active, and commit writes it synchronously before
        // onReceive returns.
        if(intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")){
            prefEditor=sharedPreferences.edit();
            prefEditor.putBoolean("call_is_active",true);
            prefEditor.commit();
    }

        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)){

            // Trace: off (count 0 to 1), on (1 to 2), off (2 to 3), then the next event sees 3 and
            // launches. Unlike the screen-on branch, a launch here does not zero the counter, so
            // it keeps rising until the delayed reset.
            if(!fake_call_actvie && eventCount >= 3){

                // The saved position picks which call screen opens, and 1 is used if it was never
                // saved. A value outside 1 to 12 matches no case, so nothing starts and the flag
                // stays false.
                int screen_number_now = sharedPreferences.getInt(context.getResources().getString(R.string.call_screen_position),1);
                switch (screen_number_now){


                    case 1:
                        // The flag is set before startActivity, so later events in the same window
                        // cannot open a second call screen.
                        fake_call_actvie = true;

                        Intent intent1 = new Intent(context, FakeCall_Call_Now_Android_Oreo_Pie.class);
                        // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a
                        // non-Activity context such as a receiver's.
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent1);

                        break;

                    // Positions 1 and 2 open the same activity, and several later positions also
                    // share one activity.
                    case 2:

                        fake_call_actvie = true;


                        Intent intent3 = new Intent(context, FakeCall_Call_Now_Android_Oreo_Pie.class);
                        intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent3);


                        break;

                    case 3:

                        fake_call_actvie = true;


                        Intent intent4 = new Intent(context, Call_Now_Huawei_Mate.class);
                        intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent4);


                        break;

                    case 4:

                        fake_call_actvie = true;

                        Intent intent5 = new Intent(context, CallNow.class);
                        intent5.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent5);


                        break;

                    case 5:
                        fake_call_actvie = true;

                        Intent intent6 = new Intent(context, CallNow.class);
                        intent6.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent6);

                        break;

                    case 6:
                        fake_call_actvie = true;

                        Intent intent7 = new Intent(context, CallNow.class);
                        intent7.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent7);

                        break;

                    case 7:
                        fake_call_actvie = true;

                        Intent intent9 = new Intent(context, CallNow.class);
                        intent9.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent9);

                        break;


                    case 8:
                        fake_call_actvie = true;

                        Intent intent10 = new Intent(context, CallNow.class);
                        intent10.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent10);

                        break;

                    case 9:
                        fake_call_actvie = true;
                        Intent intent11 = new Intent(context, Call_now_Samsung_S5.class);
                        intent11.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent11);

                        break;


                    case 10:
                        fake_call_actvie = true;
                        fake_call_actvie = true;
                        Intent intent12 = new Intent(context, Call_Now_xiaomi_miui_9.class);
                        intent12.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent12);

                        break;

                    case 11:
                        fake_call_actvie = true;
                        Intent intent13= new Intent(context, CallNow.class);
                        intent13.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent13);

                        break;


                    case 12:
                        fake_call_actvie = true;
                        Intent intent14= new Intent(context, Call_Now_xiaomi_miui_9.class);
                        intent14.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent14);

                        break;
                }

            }

                // The event is counted whether or not a screen was launched.
                eventCount++;

        }

        if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)){

            if(!fake_call_actvie && eventCount >= 3){
                // Zeroing the counter before the increment below leaves it at 1 after a launch
                // from screen-on.
                eventCount = 0;

                // This mapping of positions to activities repeats the screen-off branch, so any
                // change to one must be made to both.
                int screen_number_now = sharedPreferences.getInt(context.getResources().getString(R.string.call_screen_position),1);
                switch (screen_number_now){


                    case 1:
                        fake_call_actvie = true;

                        Intent intent1 = new Intent(context, FakeCall_Call_Now_Android_Oreo_Pie.class);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent1);

                        break;

                    case 2:

                        fake_call_actvie = true;


                        Intent intent3 = new Intent(context, FakeCall_Call_Now_Android_Oreo_Pie.class);
                        intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent3);


                        break;

                    case 3:

                        fake_call_actvie = true;


                        Intent intent4 = new Intent(context, Call_Now_Huawei_Mate.class);
                        intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent4);


                        break;

                    case 4:

                        fake_call_actvie = true;

                        Intent intent5 = new Intent(context, CallNow.class);
                        intent5.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent5);


                        break;

                    case 5:
                        fake_call_actvie = true;

                        Intent intent6 = new Intent(context, CallNow.class);
                        intent6.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent6);

                        break;

                    case 6:
                        fake_call_actvie = true;

                        Intent intent7 = new Intent(context, CallNow.class);
                        intent7.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent7);

                        break;

                    case 7:
                        fake_call_actvie = true;

                        Intent intent9 = new Intent(context, CallNow.class);
                        intent9.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent9);

                        break;


                    case 8:
                        fake_call_actvie = true;

                        Intent intent10 = new Intent(context, CallNow.class);
                        intent10.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent10);

                        break;

                    case 9:
                        fake_call_actvie = true;
                        Intent intent11 = new Intent(context, Call_now_Samsung_S5.class);
                        intent11.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent11);

                        break;


                    case 10:
                        fake_call_actvie = true;
                        Intent intent12 = new Intent(context, Call_Now_xiaomi_miui_9.class);
                        intent12.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent12);

                        break;

                    case 11:
                        fake_call_actvie = true;
                        Intent intent13= new Intent(context, CallNow.class);
                        intent13.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent13);

                        break;


                    case 12:
                        fake_call_actvie = true;
                        Intent intent14= new Intent(context, Call_Now_xiaomi_miui_9.class);
                        intent14.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent14);

                        break;
                }
            }
            // The increment runs on every screen-on event, including one that just launched a call
            // screen.
            eventCount++;
        }

        //reset the counter 4 seconds after the first screen event
        if(!handler_is_running) {
            // The window is timed from the broadcast that found no reset pending, not from the
            // latest one, so a run of events that starts late in a window can be cut short.
            handler_is_running = true;
            // After EVENT_WINDOW_MS, 4000 ms here, this clears the count and the guard, so the
            // next broadcast starts a new window.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    eventCount = 0;
                    handler_is_running = false;

                }
            }, EVENT_WINDOW_MS);

        }
    }
}
