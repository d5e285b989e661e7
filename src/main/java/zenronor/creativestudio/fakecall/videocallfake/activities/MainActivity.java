/*
 * Runs the home screen: three buttons open the style picker, start the scheduled-call service or
 * start the shake service, and a list shows the logged calls. onCreate wires the views, creates
 * the DatabaseHelper and registers one screen-event receiver. onResume rebuilds the list adapter
 * from the database each time the screen comes back, and onDestroy unregisters the receiver. The
 * receiver therefore hears screen off, screen on and outgoing-call broadcasts only while this
 * activity exists.
 */
package zenronor.creativestudio.fakecall.videocallfake.activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zenronor.creativestudio.fakecall.videocallfake.Adapter.FakeCall_NotesAdapter;
import zenronor.creativestudio.fakecall.videocallfake.Broadcast_Reciever.FakeCall_Broadcast_Reciever_for_Screen_off;
import zenronor.creativestudio.fakecall.videocallfake.Helper.DatabaseHelper;
import zenronor.creativestudio.fakecall.videocallfake.R;
import zenronor.creativestudio.fakecall.videocallfake.Service.MyService;
import zenronor.creativestudio.fakecall.videocallfake.Service.Shake_Service;

/**
 * The launcher screen: opens the style picker, schedules a fake call, turns on shake-to-call and
 * shows the call history.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    Button call_screen_btn, schedule_call_btn, shake_btn;
    RecyclerView recycler_view;
    FakeCall_Broadcast_Reciever_for_Screen_off screen_receiver;
    /**
     * Created once in onCreate and reused by each onResume; getAllNotes opens and closes its own
     * connection, so nothing here needs closing.
     */
    private DatabaseHelper db;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fakecallactivity_main);
        call_screen_btn = findViewById(R.id.call_screen_btn);
        schedule_call_btn = findViewById(R.id.schedule_call_btn);
        shake_btn = findViewById(R.id.shake_btn);
        recycler_view = findViewById(R.id.recycler_view);
        call_screen_btn.setOnClickListener(this);
        schedule_call_btn.setOnClickListener(this);
        shake_btn.setOnClickListener(this);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        db = new DatabaseHelper(this);

        // The receiver counts screen events in its fields, so one instance is registered here and
        // kept until this screen goes.
        screen_receiver = new FakeCall_Broadcast_Reciever_for_Screen_off();
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        // The same filter also takes the outgoing-call action, so this one receiver hears when the
        // user dials out.
        filter.addAction("android.intent.action.NEW_OUTGOING_CALL");
        registerReceiver(screen_receiver, filter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loaded on each return, so that a call that has just ended shows.
        recycler_view.setAdapter(new FakeCall_NotesAdapter(this, db.getAllNotes()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Must get the same instance that onCreate registered; Android throws
        // IllegalArgumentException for a receiver it does not have registered.
        unregisterReceiver(screen_receiver);
    }

    @Override
    public void onClick(View view) {
        // All three buttons share this listener, so the view id tells them apart; a click from any
        // other view falls through and does nothing.
        switch (view.getId()) {
            case R.id.call_screen_btn:
                startActivity(new Intent(this, FakeCall_Call_Screen.class));
                break;
            case R.id.schedule_call_btn:
                start_service(new Intent(this, MyService.class));
                break;
            case R.id.shake_btn:
                start_service(new Intent(this, Shake_Service.class));
                break;
        }
    }

    /**
     * Both services post their notification and go to the foreground from API 26.
     */
    private void start_service(Intent intent) {
        // From API 26 a service started this way must call startForeground soon after. The tests
        // show both services doing so by posting their running notification as they are created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }
}
