/*
 * Launches the app the way a launcher would, then checks the home screen's buttons and its call
 * list under Robolectric. launch resolves the launcher intent to its activity class at run time,
 * so the test also proves which activity the manifest marks as the launcher. The buttons' effects
 * are read from the application's recorded queues of started activities and services. The list
 * test writes a row between pause and resume to show that onResume reloads the log.
 */
package zenronor.creativestudio.fakecall.videocallfake;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import zenronor.creativestudio.fakecall.videocallfake.Helper.DatabaseHelper;
import zenronor.creativestudio.fakecall.videocallfake.Service.MyService;
import zenronor.creativestudio.fakecall.videocallfake.Service.Shake_Service;
import zenronor.creativestudio.fakecall.videocallfake.activities.FakeCall_Call_Screen;
import zenronor.creativestudio.fakecall.videocallfake.activities.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher screen: it opens from the launcher, its buttons start the app's parts, and it
 * lists the call log.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * getLaunchIntentForPackage returns the manifest's launcher entry. Class.forName and
     * asSubclass turn its class name into an Activity type that buildActivity can create. If no
     * launcher activity is declared, the intent is null and this throws.
     */
    private ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup();
    }

    @Test
    public void itOpensFromTheLauncherAndEachButtonStartsWhatItNames() throws Exception {
        Activity main = launch().get();
        assertEquals(MainActivity.class, main.getClass());

        main.findViewById(R.id.call_screen_btn).performClick();
        // getNextStartedActivity and getNextStartedService each take the intent they return off
        // the queue, so each click is checked against the start that it alone produced.
        assertEquals(FakeCall_Call_Screen.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.schedule_call_btn).performClick();
        assertEquals(MyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        main.findViewById(R.id.shake_btn).performClick();
        assertEquals(Shake_Service.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void aCallThatJustEndedShowsInTheHistory() throws Exception {
        ActivityController<? extends Activity> controller = launch();
        RecyclerView history = controller.get().findViewById(R.id.recycler_view);
        // Robolectric gives each test a fresh data directory, so the log starts empty.
        assertEquals(0, history.getAdapter().getItemCount());

        // A call screen logs the call while this screen waits behind it.
        controller.pause();
        new DatabaseHelper(app).insertNote("Girlfriend", "(202) 555-0128", "01:05", "girlfriend");
        controller.resume();

        history = controller.get().findViewById(R.id.recycler_view);
        // A RecyclerView makes no rows until it is measured and laid out, and nothing does that
        // here. It is measured with unspecified size and laid out in a 1000 px square.
        history.measure(0, 0);
        history.layout(0, 0, 1000, 1000);
        assertEquals(1, history.getChildCount());
        RecyclerView.ViewHolder row = history.findViewHolderForAdapterPosition(0);
        assertEquals("Girlfriend", ((TextView) row.itemView.findViewById(R.id.note)).getText().toString());
        assertEquals("(202) 555-0128", ((TextView) row.itemView.findViewById(R.id.contact_number_textview)).getText().toString());
        assertEquals("01:05", ((TextView) row.itemView.findViewById(R.id.call_time_txtview)).getText().toString());
        // The row shows the date as dd-MMM-yyyy in the device locale, not the stored yyyy-MM-dd
        // HH:mm:ss text. The expected value must be built with that same pattern and locale.
        assertEquals(new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(new Date()),
                ((TextView) row.itemView.findViewById(R.id.timestamp)).getText().toString());
    }
}
