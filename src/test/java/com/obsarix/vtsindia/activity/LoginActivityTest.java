/*
 * Exercises sign-in through the real form against the TrackingServer. A good sign-in lands on the
 * account's dashboard and makes later launches skip the form. Empty or wrong credentials leave the
 * user on the form with nothing stored. Logging out from the drawer ends the server session and
 * clears the stored user.
 */
package com.obsarix.vtsindia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.obsarix.vtsindia.AppTest;
import com.obsarix.vtsindia.R;
import com.obsarix.vtsindia.utils.AndroidHelper;
import com.obsarix.vtsindia.utils.AppSettings;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTest {

    @Test
    public void signInOpensTheDashboardOfTheAccount() {
        DashboardActivity activity = admin();
        assertEquals("Metro Logistics", activity.<TextView>findViewById(R.id.txtName).getText().toString());
        // admin() signed in through the form, so this flag was written by the sign-in itself and
        // not by the test.
        assertEquals("1", AndroidHelper.getSharedPreferenceString(activity, "isAdmin"));
        // signed in already: the launcher goes straight to the dashboard
        LoginActivity again = start(LoginActivity.class, null);
        // The second LoginActivity finishes at once and queues the dashboard intent, because a
        // user is now stored.
        assertTrue(again.isFinishing());
        assertEquals(DashboardActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusesAnEmptyFieldAndAWrongPassword() {
        // An empty password is refused before any request, so the toast can be read straight away
        // without waitFor.
        LoginActivity login = signIn("metro", "");
        assertEquals(login.getString(R.string.empty_login), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        LoginActivity wrong = signIn("metro", "wrong");
        // This toast depends on the server's reply, so the test polls until the latest toast is
        // the wrong-password message rather than the earlier empty-field one.
        waitFor(() -> ShadowToast.getTextOfLatestToast().equals("Invalid user name or password"));
        assertFalse(wrong.isFinishing());
        // No activity was started and, as the next line checks, no user was saved, so a failed
        // sign-in leaves nothing behind.
        assertNull(shadowOf(wrong).getNextStartedActivity());
        assertNull(new AppSettings(wrong).getUser());
    }

    @Test
    public void logoutSignsOutAtTheServerAndForgetsTheUser() {
        DashboardActivity activity = admin();
        // The deviceId was written to the default preferences during sign-in; the server
        // identifies the session by account 1001 together with that id.
        String deviceId = AndroidHelper.getSharedPreferenceString(activity, "deviceId");
        assertTrue(server.isSignedIn("1001", deviceId));

        activity.findViewById(R.id.nav_changeAccount).performClick();
        // Waiting on the server's session state confirms the logout request actually reached the
        // server before the local checks run.
        waitFor(() -> !server.isSignedIn("1001", deviceId));
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertNull(new AppSettings(activity).getUser());
        // Started with the logout intent, the login screen must stay open and show the form, since
        // the stored user is gone.
        LoginActivity login = start(LoginActivity.class, next);
        assertFalse(login.isFinishing());
        assertTrue(login.findViewById(R.id.btnLogin).isShown());
    }
}
