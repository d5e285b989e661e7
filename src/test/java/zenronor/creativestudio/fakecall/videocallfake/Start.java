package zenronor.creativestudio.fakecall.videocallfake;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import zenronor.creativestudio.fakecall.videocallfake.Service.MyService;
import zenronor.creativestudio.fakecall.videocallfake.activities.FakeCall_Call_Now_Android_Oreo_Pie;
import zenronor.creativestudio.fakecall.videocallfake.activities.MainActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start example, not a test: starts the app in its host, Robolectric, from the
 * launcher's intent as a phone would, takes one scheduled call and prints what the screens show.
 * Run it with: mvn -B -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        // What a phone has and Robolectric lacks: media that plays, and the ring volume up.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);

        // This is the intent the home screen sends, so the manifest's launcher entry is what
        // starts.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        print(main.get());

        // "Schedule fake call": the phone runs the service, which opens the call screen 10 s later.
        main.get().findViewById(R.id.schedule_call_btn).performClick();
        // Robolectric only records the start. Building the service from that recorded intent and
        // calling create() is what runs it.
        Robolectric.buildService(MyService.class, shadowOf(app).getNextStartedService()).create();
        // Looper time is simulated: idleFor moves the clock on and runs every task that falls due,
        // with no real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // MainActivity goes to the background, as it does when the call screen covers it.
        main.pause().stop();
        ActivityController<FakeCall_Call_Now_Android_Oreo_Pie> call =
                Robolectric.buildActivity(FakeCall_Call_Now_Android_Oreo_Pie.class, shadowOf(app).getNextStartedActivity()).setup();
        print(call.get());

        // The call is rejected with a swipe down; the screen closes 1.6 s later.
        View pick_call = call.get().findViewById(R.id.pick_call);
        // Down at y 500 and up at y 700 is a swipe 200 px downward, which this screen takes as a
        // reject; upward would answer.
        pick_call.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 500, 0));
        pick_call.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 700, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        call.pause().stop().destroy();
        // Resuming reloads the log, so the rejected call is printed as a row.
        main.restart().resume();
        print(main.get());
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        View content = activity.findViewById(android.R.id.content);
        // An exact 1080 by 1920 px layout gives every view a real width, which print uses to skip
        // what takes no room.
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 1080, 1920);
        print(content, "");
    }

    private static void print(View view, String indent) {
        // A word over a control that is gone takes no room, and is not shown either.
        if (view.getVisibility() != View.VISIBLE || view.getWidth() == 0) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // The children of a list are printed as rows, indented one step below it.
            String inner = view instanceof RecyclerView ? indent + "  row: " : indent;
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), inner);
            }
        }
    }
}
