/*
 * Keeps a call log in one SQLite table, notes, through Android's SQLiteOpenHelper. insertNote adds
 * a row with the caller fields it is given, plus a timestamp it formats itself. getAllNotes reads
 * every row back into Note objects, last insert first. Both methods open the database and close it
 * again before they return, so no connection is held between calls.
 */
package zenronor.creativestudio.fakecall.videocallfake.Helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import zenronor.creativestudio.fakecall.videocallfake.Model.Note;

/**
 * The call log, one row per call, in SQLite.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        // The file name and schema version 1; onCreate runs only when no database file exists yet,
        // so a change to the CREATE statement does not reach a device that already has the file.
        super(context, "notes_db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE notes(id INTEGER PRIMARY KEY AUTOINCREMENT, note TEXT, number TEXT,"
                + " time TEXT, path TEXT, timestamp TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Stores one call, stamped with the local time now.
     */
    public void insertNote(String note, String number, String time, String path) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("note", note);
        values.put("number", number);
        values.put("time", time);
        values.put("path", path);
        // Stored as text in a fixed-width pattern, so text order is also time order; the default
        // locale and time zone of the device are used.
        values.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        db.insert("notes", null, values);
        db.close();
    }

    /**
     * All logged calls, newest first.
     */
    public List<Note> getAllNotes() {
        List<Note> notes = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        // Ordering by the autoincrement id rather than by the timestamp text keeps the last insert
        // first even when two calls share the same second. Columns are read by index, so this
        // SELECT list must stay in the order of the Note constructor's arguments.
        Cursor cursor = db.rawQuery("SELECT note, number, time, path, timestamp FROM notes ORDER BY id DESC", null);
        while (cursor.moveToNext()) {
            notes.add(new Note(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                    cursor.getString(3), cursor.getString(4)));
        }
        cursor.close();
        db.close();
        return notes;
    }
}
