/*
 * Runs the shared menu tests on the admin menu, with a two-minute timeout, five buttons with their
 * words, and four packages in button order.
 */
package com.pribemex.skyrocket;

public class AdminMenuActivityTest extends MenuTest {
    public AdminMenuActivityTest() {
        super(AdminMenuActivity.class, 2,
                new int[] {R.id.SettingsApp, R.id.HomeApp, R.id.UserApp, R.id.PhoneApp, R.id.LogoffButton},
                new String[] {"Settings", "Home", "User", "Phone", "Logout"},
                "com.android.settings", "com.google.android.launcher", "com.marlow", "com.tcx.sipphone14");
    }
}
