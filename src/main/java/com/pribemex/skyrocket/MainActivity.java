/*
 * Runs the login screen. The button passes the typed name and password to validate, which compares
 * them with fixed pairs and opens the administrator menu for one pair and the user menu for the
 * others, logging an analytics event for each login. A pair that matches nothing does nothing,
 * leaving the fields as typed. Back presses are ignored, so this screen cannot be dismissed with
 * the back button.
 */
package com.pribemex.skyrocket;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;

public class MainActivity extends AppCompatActivity {

    private EditText Name, Password;
    private Button Login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Name = findViewById(R.id.UsernameEntry);
        Password = findViewById(R.id.PasswordEntry);
        Login = findViewById(R.id.LoginButton);

        Login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads both fields at click time, so each press checks exactly what is typed at
                // that moment.
                validate(Name.getText().toString(), Password.getText().toString());
            }
        });


        // Started here so login events can be tracked; each menu activity starts App Center again
        // in its own onCreate.
        AppCenter.start(getApplication(), "<APP_CENTER_SECRET>",
                Analytics.class, Crashes.class);
    }

    /**
     * Checks the pairs in order and acts on the first match only. The comparisons are exact and
     * case-sensitive, so extra spaces or different letter case fall through every branch with no
     * message shown.
     */
    private void validate(String userName, String userPassword)
    {
        if(userName.equals("Administrator") && userPassword.equals("<ADMIN_PASSWORD>"))
        {
        Intent AdminTravel = new Intent(MainActivity.this, AdminMenuActivity.class);
            startActivity(AdminTravel);
            Analytics.trackEvent("Administrator has logged in");

        }

        else if(userName.equals("amarlow") && userPassword.equals("<USER_PASSWORD_1>"))
            {
            // All standard accounts open the same user menu; only the logged event text differs by
            // name.
            Intent UserTravel = new Intent(MainActivity.this, UserMenuActivity.class);
            startActivity(UserTravel);
            Analytics.trackEvent("amarlow has logged in");


        }

        else if(userName.equals("bmarlow") && userPassword.equals("<USER_PASSWORD_1>"))
        {
            Intent UserTravel = new Intent(MainActivity.this, UserMenuActivity.class);
            startActivity(UserTravel);
            Analytics.trackEvent("bmarlow has logged in");

        }

        else if(userName.equals("cmarlow") && userPassword.equals("<USER_PASSWORD_2>"))
        {
            Intent UserTravel = new Intent(MainActivity.this, UserMenuActivity.class);
            startActivity(UserTravel);
            Analytics.trackEvent("cmarlow has logged in");

        }

        else if(userName.equals("dmarlow") && userPassword.equals("<USER_PASSWORD_3>"))
        {
            Intent UserTravel = new Intent(MainActivity.this, UserMenuActivity.class);
            startActivity(UserTravel);
            Analytics.trackEvent("dmarlow has logged in");

        }
    }

    /**
     * Returns without calling super, so back neither closes the login screen nor reveals a menu
     * activity left beneath it.
     */
    @Override
    public void onBackPressed() {
        return;
    }
}
