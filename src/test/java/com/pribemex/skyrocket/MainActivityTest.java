/*
 * Tests the login screen under Robolectric: launch starts it the way the launcher would, login
 * fills both fields, clicks Login and reads the next started intent, and assertStarted checks that
 * intent's target class. The helpers are static so that AppCenterTest and MenuTest can reuse them,
 * and both launch and MenuTest call offline first.
 */
package com.pribemex.skyrocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Leaves Robolectric without a network, so App Center keeps its logs and sends nothing. */
    static void offline() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(ConnectivityManager.class)).clearAllNetworks();
    }

    /** Starts the app as the launcher does, from its own package's launch intent. */
    static MainActivity launch() {
        offline();
        Application app = RuntimeEnvironment.getApplication();
        Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails here if the manifest's launcher entry stops pointing at MainActivity.
        assertEquals(MainActivity.class.getName(), start.getComponent().getClassName());
        // setup drives the activity through create, start and resume, so its views can be found
        // and clicked.
        return Robolectric.buildActivity(MainActivity.class, start).setup().get();
    }

    /** Types the pair, clicks Login and returns the activity that it started, or null. */
    static Intent login(MainActivity activity, String name, String password) {
        ((EditText) activity.findViewById(R.id.UsernameEntry)).setText(name);
        ((EditText) activity.findViewById(R.id.PasswordEntry)).setText(password);
        activity.findViewById(R.id.LoginButton).performClick();
        // getNextStartedActivity removes the intent it returns, so each login sees only what its
        // own click started, and null means that click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Compares the target component's class name; a null intent throws NullPointerException
     * instead of failing an assertion.
     */
    static void assertStarted(Class<?> expected, Intent started) {
        assertEquals(expected.getName(), started.getComponent().getClassName());
    }

    @Test
    public void launcherOpensLoginAndAdministratorOpensAdminMenu() {
        assertStarted(AdminMenuActivity.class, login(launch(), "Administrator", "<ADMIN_PASSWORD>"));
    }

    @Test
    public void eachUserOpensUserMenuAndOtherPairsOpenNothing() {
        MainActivity activity = launch();
        assertStarted(UserMenuActivity.class, login(activity, "amarlow", "<USER_PASSWORD_1>"));
        assertStarted(UserMenuActivity.class, login(activity, "bmarlow", "<USER_PASSWORD_1>"));
        assertStarted(UserMenuActivity.class, login(activity, "cmarlow", "<USER_PASSWORD_2>"));
        assertStarted(UserMenuActivity.class, login(activity, "dmarlow", "<USER_PASSWORD_3>"));
        // A password that works for another user fails here, so the name and password are checked
        // as a pair.
        assertNull(login(activity, "cmarlow", "<USER_PASSWORD_1>"));
        assertNull(login(activity, "", "<ADMIN_PASSWORD>"));
        // Names match case-sensitively, so a lower-case "administrator" opens nothing.
        assertNull(login(activity, "administrator", "<ADMIN_PASSWORD>"));
    }

    @Test
    public void backKeepsLoginOpen() {
        MainActivity activity = launch();
        activity.onBackPressed();
        // Pressing back on the login screen must not finish the activity.
        assertFalse(activity.isFinishing());
    }
}
