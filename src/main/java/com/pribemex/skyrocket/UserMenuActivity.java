/*
 * Shows the standard user menu, where four buttons open other installed apps by package name and a
 * fifth returns to the login screen, each logging an App Center analytics event. It repeats the
 * administrator menu's inactivity scheme with a longer limit. onCreate posts a delayed task, each
 * user interaction cancels and reposts it, and logout and onDestroy cancel it. After five minutes
 * without input, the task opens the login screen and logs the timeout.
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

public class UserMenuActivity extends AppCompatActivity {
    private ImageButton Pribemex, Intranet, Secur, Phone, Logout;
    /**
     * Bound to the main looper because it is built in onCreate, which is why startHandler runs
     * only after this assignment.
     */
    Handler handler;
    /**
     * A single instance is reused for every post, which lets removeCallbacks cancel the pending
     * one.
     */
    Runnable inactivityTask;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_menu);

        Pribemex = findViewById(R.id.PribemexApp);
        Intranet = findViewById(R.id.IntranetApp);
        Secur = findViewById(R.id.SecurApp);
        Phone = findViewById(R.id.PhoneApp);
        Logout = findViewById(R.id.LogoffButton);

        Pribemex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Pribemex();
            }
        });

        Intranet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intranet();
            }
        });

        Secur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Secur();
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

        AppCenter.start(getApplication(), "<APP_CENTER_SECRET>",
                Analytics.class, Crashes.class);

        // Handler with task
        handler = new Handler();

        // Starts the login screen on top of this one without finishing it, so this menu remains in
        // the back stack.
        inactivityTask = new Runnable() {
            @Override
            public void run() {
                // Return to the login screen if inactive for 5 minutes
                Intent intent = new Intent(UserMenuActivity.this, MainActivity.class);
                startActivity(intent);
                Analytics.trackEvent("Standard user has been logged out for inactivity");

            }
        };
        // Arms the countdown at once, so the 300000 ms limit applies even if the screen is never
        // touched.
        startHandler();

    }


    /**
     * Called for every touch, key or trackball event the activity receives. Reposting pushes the
     * deadline back: input at 4 minutes moves the timeout from 5 to 9 minutes.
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
     * Removes the pending task so it cannot launch the login screen from an activity that no
     * longer exists.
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
        // One-shot post; the task repeats only if a later interaction posts it again.
        handler.postDelayed(inactivityTask,300000); // 5 minutes timeout
    }

    /**
     * A null launch intent means the package is missing or not launchable. The method then returns
     * before startActivity, so no event is recorded.
     */
    private void Pribemex() {
        Intent PribemexIntent = getPackageManager().getLaunchIntentForPackage("com.marlow");
        if (PribemexIntent == null) return; // not installed
        startActivity(PribemexIntent);
        Analytics.trackEvent("Standard user has launched Marlow - Control Panel");

    }

    private void Intranet() {
        Intent IntranetIntent = getPackageManager().getLaunchIntentForPackage("com.marlow.intranet");
        if (IntranetIntent == null) return; // not installed
        startActivity(IntranetIntent);
        Analytics.trackEvent("Standard user has launched the intranet");

    }

    private void Secur() {
        Intent SecurIntent = getPackageManager().getLaunchIntentForPackage("com.marlow.secur");
        if (SecurIntent == null) return; // not installed
        startActivity(SecurIntent);
        Analytics.trackEvent("Standard user has launched Secur");

    }

    private void Phone() {
        Intent PhoneIntent = getPackageManager().getLaunchIntentForPackage("com.tcx.sipphone14");
        if (PhoneIntent == null) return; // not installed
        startActivity(PhoneIntent);
        Analytics.trackEvent("Standard user has launched the phone");

    }

    /**
     * Removing the callback matters because this activity stays alive after the login screen
     * opens. Without it, the task would fire five minutes later and log a false inactivity logout.
     */
    private void Logout() {
        stopHandler();
        Intent LogoutIntent = new Intent(UserMenuActivity.this, MainActivity.class);
        startActivity(LogoutIntent);
        Analytics.trackEvent("Standard user has logged out");

    }
}
