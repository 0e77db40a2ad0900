/*
 * Checks that an administrator login becomes an App Center event: it logs in through the login
 * screen, then polls App Center's local SQLite store until a stored log names the event.
 */
package com.pribemex.skyrocket;

import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppCenterTest {

    /** Whether App Center's local store holds an event log of that name. */
    private static boolean stored(String event) {
        File store = RuntimeEnvironment.getApplication().getDatabasePath("com.microsoft.appcenter.persistence");
        // No database file exists until App Center first writes, so this returns false instead of
        // opening a missing file.
        if (!store.exists()) {
            return false;
        }
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(store.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor logs = db.rawQuery("SELECT log FROM logs WHERE log LIKE ?", new String[] {"%\"name\":\"" + event + "\"%"})) {
            return logs.moveToFirst();
        }
    }

    @Test
    public void administratorLoginIsTracked() throws InterruptedException {
        // launch takes the app offline, so App Center keeps the event in its store instead of
        // sending it.
        MainActivityTest.login(MainActivityTest.launch(), "Administrator", "<ADMIN_PASSWORD>");
        String event = "Administrator has logged in";
        // 100 tries of 100 ms give up after about ten seconds, and the assertion below then fails.
        for (int tries = 0; tries < 100 && !stored(event); tries++) {
            Thread.sleep(100); // App Center writes on its own thread
        }
        assertTrue(stored(event));
    }
}
