/*
 * Checks that starting TheApp under Robolectric stores the default background-music preference and
 * gives Common's helper an open, writable database named session.db.
 */
package com.quavofen.ace.emdr3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import androidx.preference.PreferenceManager;

import com.quavofen.libemdr3.Common;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void theAppStartsWithDefaultsAndSessionDatabase() {
        TheApp app = (TheApp) RuntimeEnvironment.getApplication();

        assertEquals("TickFurin01",
                PreferenceManager.getDefaultSharedPreferences(app).getString("prefKeyEmdrBgm", null));
        // getWritableDatabase opens or creates the file, so this also proves the helper can create
        // the database in the sandbox.
        SQLiteDatabase db = Common.getDbHelper().getWritableDatabase();
        assertEquals("session.db", new File(db.getPath()).getName());
        assertTrue(db.isOpen());
    }
}
