/*
 * Holds the menu tests shared by both menus; each subclass passes its activity, its idle timeout
 * in minutes, its button ids with their words, and the packages those buttons open. Every test
 * builds the menu offline and fully set up, then clicks, touches or presses back while idling the
 * main looper to check the timer that returns to login. Started activities are read from the
 * shadow's queue, one per call.
 */
package com.pribemex.skyrocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

/** The jobs that both menus share, run for each menu by its own test class. */
@RunWith(RobolectricTestRunner.class)
public abstract class MenuTest {
    private final Class<? extends Activity> menu;
    private final Duration timeout;
    /** The menu's buttons, Logout last, with the words that they show. */
    private final int[] buttons;
    private final String[] words;
    /** The apps that the buttons before Logout open, in their order. */
    private final String[] apps;

    /**
     * buttons and words must have equal length and apps must be one shorter, since the tests pair
     * buttons[i] with apps[i] and expect the Logout button last.
     */
    MenuTest(Class<? extends Activity> menu, int timeoutMinutes, int[] buttons, String[] words, String... apps) {
        this.menu = menu;
        this.timeout = Duration.ofMinutes(timeoutMinutes);
        this.buttons = buttons;
        this.words = words;
        this.apps = apps;
    }

    private ActivityController<? extends Activity> open() {
        MainActivityTest.offline();
        return Robolectric.buildActivity(menu).setup();
    }

    /**
     * True only when the view has a visible rect whose height equals its own, so a vertically
     * clipped view fails; width is not compared.
     */
    private static boolean wholeOnScreen(View view) {
        Rect shown = new Rect();
        return view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight();
    }

    @Test
    public void eachButtonOpensItsAppAndLogoutOpensLogin() throws Exception {
        ShadowPackageManager installed = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registers an activity with a MAIN/LAUNCHER filter for each package, so
        // getLaunchIntentForPackage resolves it during the test.
        for (String app : apps) {
            ComponentName standIn = new ComponentName(app, app + ".Main");
            installed.addActivityIfNotPresent(standIn);
            installed.addIntentFilterForActivity(standIn, launcher);
        }
        Activity activity = open().get();
        for (int i = 0; i < apps.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            // filterEquals compares action, data, type, component and categories, and ignores
            // extras.
            assertTrue(apps[i], started.filterEquals(activity.getPackageManager().getLaunchIntentForPackage(apps[i])));
        }
        activity.findViewById(R.id.LogoffButton).performClick();
        MainActivityTest.assertStarted(MainActivity.class, shadowOf(activity).getNextStartedActivity());
        // Idling a full timeout after Logout must start nothing more, so Logout has to stop the
        // menu's timer.
        shadowOf(Looper.getMainLooper()).idleFor(timeout);
        assertNull("idle timeout after Logout", shadowOf(activity).getNextStartedActivity());
    }

    /**
     * With no package registered, no launch intent resolves, so each app button must start
     * nothing.
     */
    @Test
    public void buttonOfAMissingAppOpensNothing() {
        Activity activity = open().get();
        for (int i = 0; i < apps.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertNull(apps[i], shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void backStopsTheTimeout() {
        ActivityController<? extends Activity> controller = open();
        controller.get().onBackPressed();
        // The menu is destroyed after back, and idling a full timeout must then start nothing, so
        // the timer has to be stopped.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(timeout);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    /** Idles for the timeout, and checks that the login screen opens at its last second and not before. */
    private void assertLoginOpensAfterTimeout(Activity activity) {
        // For the two-minute admin timeout, nothing starts at 1:59 and login starts by 2:00.
        shadowOf(Looper.getMainLooper()).idleFor(timeout.minusSeconds(1));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        MainActivityTest.assertStarted(MainActivity.class, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void idleForTheTimeoutOpensLogin() {
        assertLoginOpensAfterTimeout(open().get());
    }

    @Test
    public void touchRestartsTheTimeout() {
        Activity activity = open().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        // A touch one minute in resets the timer, so with a two-minute timeout login opens at
        // 3:00, not 2:00.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertLoginOpensAfterTimeout(activity);
    }

    @Test
    public void eachButtonShowsWithItsWord() {
        Activity activity = open().get();
        for (int i = 0; i < buttons.length; i++) {
            View button = activity.findViewById(buttons[i]);
            ViewGroup parent = (ViewGroup) button.getParent();
            // The label must be the button's next sibling in the same parent; if the button is its
            // parent's last child, this yields null and the next line throws NullPointerException.
            TextView label = (TextView) parent.getChildAt(parent.indexOfChild(button) + 1);
            assertEquals(words[i], label.getText().toString());
            assertTrue(words[i], wholeOnScreen(button) && wholeOnScreen(label));
        }
    }
}
