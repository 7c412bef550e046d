/*
 * Gives the Robolectric tests a shared base. Each test gets a fresh TrackingServer, and every
 * activity opened through start is recorded so closeAll can tear down the ones still alive before
 * the server stops. Server replies arrive on the main looper, so waitFor pumps it between checks.
 * dashboard and admin build on signIn and waitFor, while shown and heading read the current
 * fragment and the toolbar title.
 */
package com.obsarix.vtsindia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.obsarix.vtsindia.activity.DashboardActivity;
import com.obsarix.vtsindia.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import trackingserver.TrackingServer;

/** Starts the stand-in tracking server for each test and closes what the test opened. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Protected so subclasses can query the server's state, as LoginActivityTest does with
     * isSignedIn.
     */
    protected TrackingServer server;
    /**
     * Every controller built by start, kept so closeAll can destroy the activities a test left
     * running.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = new TrackingServer();
        server.start();
    }

    @After
    public void closeAll() {
        for (ActivityController<?> controller : controllers) {
            // Activities that are already destroyed are skipped, so each one is torn down only
            // once.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        // Stopping the server last keeps it up while the activities shut down.
        server.stop();
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    protected ActivityController<?> controller(Activity activity) {
        // Matching is by identity, so only activities made through start are found; any other
        // activity raises an AssertionError.
        for (ActivityController<?> controller : controllers) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        throw new AssertionError("not started here");
    }

    /** Runs the main looper until the condition holds: server answers arrive there. */
    protected void waitFor(BooleanSupplier condition) {
        // The deadline is ten seconds. Each round idles the looper, checks the condition and then
        // sleeps 10 ms, so a condition already true on entry returns without sleeping.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // idle runs every task already posted to the main looper, which delivers any server
            // replies queued so far.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Fails the test with "timed out" once the deadline passes without the condition
            // holding.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected LoginActivity signIn(String userName, String password) {
        LoginActivity login = start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.edtUserName)).setText(userName);
        ((EditText) login.findViewById(R.id.edtPassword)).setText(password);
        // An empty field can be refused at once, as LoginActivityTest checks with no waiting, but
        // the server's answer to a submitted form needs waitFor.
        login.findViewById(R.id.btnLogin).performClick();
        return login;
    }

    /** Signs in through the sign-in form and opens the dashboard it starts. */
    protected DashboardActivity dashboard(String userName, String password) {
        LoginActivity login = signIn(userName, password);
        // peek leaves the intent queued, so the getNextStartedActivity on the next line still
        // returns it to start the dashboard with.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return start(DashboardActivity.class, shadowOf(login).getNextStartedActivity());
    }

    protected DashboardActivity admin() {
        // Signs in with the account the tests treat as admin; after it, the isAdmin preference
        // reads "1" and the server holds a session for account 1001.
        return dashboard("metro", "metro@123");
    }

    protected static Fragment shown(DashboardActivity activity) {
        // Returns whichever fragment currently sits in the container, or null when none has been
        // added.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    protected static String heading(DashboardActivity activity) {
        // The heading is read from the toolbar with id linBottom, cast to the AndroidX Toolbar so
        // that any subclass of it works here.
        return activity.<androidx.appcompat.widget.Toolbar>findViewById(R.id.linBottom).getTitle().toString();
    }
}
