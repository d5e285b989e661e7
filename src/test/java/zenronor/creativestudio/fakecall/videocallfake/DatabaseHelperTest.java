/*
 * Checks under Robolectric that two inserted calls come back from getAllNotes in reverse order,
 * with every field intact and a timestamp on today's date.
 */
package zenronor.creativestudio.fakecall.videocallfake;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import zenronor.creativestudio.fakecall.videocallfake.Helper.DatabaseHelper;
import zenronor.creativestudio.fakecall.videocallfake.Model.Note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The call log in SQLite.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    @Test
    public void storesCallsAndReadsThemBackNewestFirst() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        db.insertNote("Mom", "(202) 555-0101", "00:00", "mom");
        // Inserted second, so it must be element 0, because the query orders by id descending.
        db.insertNote("Boss", "(202) 555-0199", "01:05", "/storage/boss.jpg");

        List<Note> notes = db.getAllNotes();
        assertEquals(2, notes.size());
        // Only the date is fixed. The time part is matched by a pattern of two digits per field,
        // since the exact second of each insert is not known.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        Note newest = notes.get(0);
        assertEquals("Boss", newest.getNote());
        assertEquals("(202) 555-0199", newest.getNumber());
        assertEquals("01:05", newest.getTime());
        assertEquals("/storage/boss.jpg", newest.getPath());
        // The message argument is the stored timestamp itself, so a failure shows what was
        // written.
        assertTrue(newest.getTimestamp(), newest.getTimestamp().matches(today + " \\d\\d:\\d\\d:\\d\\d"));
        Note oldest = notes.get(1);
        assertEquals("Mom", oldest.getNote());
        assertEquals("(202) 555-0101", oldest.getNumber());
        assertEquals("00:00", oldest.getTime());
        assertEquals("mom", oldest.getPath());
        assertTrue(oldest.getTimestamp(), oldest.getTimestamp().startsWith(today));
    }
}
