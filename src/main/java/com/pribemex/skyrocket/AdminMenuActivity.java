/*
 * Shows an administrator menu whose four app buttons open other installed apps by package name and
 * whose fifth button returns to the login screen, with each action logging an App Center analytics
 * event. An inactivity countdown runs on a Handler. onCreate posts the task, each user interaction
 * cancels and reposts it, and logout and onDestroy cancel it. If two minutes pass with no
 * interaction, the task opens the login screen and logs the timeout.
 */
package com.pribemex.skyrocket;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;

public class AdminMenuActivity extends AppCompatActivity {
    private ImageButton Settings, Home, User, Phone, Logout;
    /**
     * Created in onCreate on the main thread, so it posts to that thread's looper; startHandler
     * and stopHandler must not run before it is set.
     */
    Handler handler;
    /**
     * The same Runnable instance is posted every time, so removeCallbacks can find and cancel the
     * pending post by identity.
     */
    Runnable inactivityTask;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_menu);

        Settings = findViewById(R.id.SettingsApp);
        Home = findViewById(R.id.HomeApp);
        User = findViewById(R.id.UserApp);
        Phone = findViewById(R.id.PhoneApp);
        Logout = findViewById(R.id.LogoffButton);

        Settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Settings();
            }
        });

        Home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Home();
            }
        });

        User.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                User();
            }
        });

        Phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Phone();
            }
        });

        Logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logout();
            }
        });

        // Starts analytics and crash reporting before any button or the timer can call trackEvent
        // on this screen.
        AppCenter.start(getApplication(), "<APP_CENTER_SECRET>",
                Analytics.class, Crashes.class);

        // Handler with task
        handler = new Handler();

        // Runs on the main thread once the delay passes without a cancel. It does not finish this
        // activity, so the menu stays below the new login screen.
        inactivityTask = new Runnable() {
            @Override
            public void run() {
                // Return to the login screen if inactive for 2 minutes
                Intent intent = new Intent(AdminMenuActivity.this, MainActivity.class);
                startActivity(intent);
                Analytics.trackEvent("Administrator user has been logged out for inactivity");

            }
        };
        // Arms the first countdown immediately, so a user who never touches the screen is still
        // sent back after 120000 ms.
        startHandler();
    }

    /**
     * Android calls this for each touch, key or trackball event sent to the activity. Cancelling
     * then reposting restarts the full wait: a tap at 90 s moves the deadline from 120 s to 210 s.
     */
    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Stop handler when user interacts with screen
        stopHandler();
        // restart handler on end of user interaction
        startHandler();
    }

    /**
     * Cancels any pending countdown so the task cannot open the login screen after this activity
     * is destroyed.
     */
    @Override
    protected void onDestroy() {
        stopHandler();
        super.onDestroy();
    }

    public void stopHandler() {
        handler.removeCallbacks(inactivityTask);
    }

    public void startHandler() {
        // postDelayed fires the task only once; it is armed again only when an interaction reposts
        // it.
        handler.postDelayed(inactivityTask,120000); // 2 minutes timeout
    }

    /**
     * getLaunchIntentForPackage returns null when the package is absent or has no launchable
     * activity. In that case nothing starts and no event is logged.
     */
    private void Settings() {
        Intent SettingsIntent = getPackageManager().getLaunchIntentForPackage("com.android.settings");
        if (SettingsIntent == null) return; // not installed
        startActivity(SettingsIntent);
        Analytics.trackEvent("Administrator user has launched the settings");

    }

    private void Home() {
        Intent HomeIntent = getPackageManager().getLaunchIntentForPackage("com.google.android.launcher");
        if (HomeIntent == null) return; // not installed
        startActivity(HomeIntent);
        Analytics.trackEvent("Administrator user has changed the launcher");

    }

    private void User() {
        Intent UserIntent = getPackageManager().getLaunchIntentForPackage("com.marlow");
        if (UserIntent == null) return; // not installed
        startActivity(UserIntent);
        Analytics.trackEvent("Administrator user has launched guest check in");

    }

    private void Phone() {
        Intent PhoneIntent = getPackageManager().getLaunchIntentForPackage("com.tcx.sipphone14");
        if (PhoneIntent == null) return; // not installed
        startActivity(PhoneIntent);
        Analytics.trackEvent("Administrator user has launched the phone");

    }

    /**
     * Cancels the countdown first because this activity is not finished here. Without the removal,
     * the task would still fire two minutes later, open a second login screen and log an
     * inactivity logout.
     */
    private void Logout() {
        stopHandler();
        Intent LogoutIntent = new Intent(AdminMenuActivity.this, MainActivity.class);
        startActivity(LogoutIntent);
        Analytics.trackEvent("Administrator user has logged out");

    }
}
