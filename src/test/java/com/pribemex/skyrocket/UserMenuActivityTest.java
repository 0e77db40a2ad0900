/*
 * Runs the shared menu tests on the user menu, with a five-minute timeout, five buttons with their
 * words, and four packages in button order.
 */
package com.pribemex.skyrocket;

public class UserMenuActivityTest extends MenuTest {
    public UserMenuActivityTest() {
        super(UserMenuActivity.class, 5,
                new int[] {R.id.PribemexApp, R.id.IntranetApp, R.id.SecurApp, R.id.PhoneApp, R.id.LogoffButton},
                new String[] {"Pribemex", "Intranet", "Secur", "Phone", "Logout"},
                "com.marlow", "com.marlow.intranet", "com.marlow.secur", "com.tcx.sipphone14");
    }
}
