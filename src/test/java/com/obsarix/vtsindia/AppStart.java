/*
 * Runs a single Robolectric test that resolves the launcher activity through the package manager,
 * drives it through setup and prints the visible text of its window to standard output. The
 * TrackingServer runs throughout and is stopped in finally, even when the launch fails.
 */
package com.obsarix.vtsindia;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import trackingserver.TrackingServer;

/**
 * The start command (README): starts the stand-in tracking server, launches the app's launcher
 * activity as the host does, and prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        TrackingServer server = new TrackingServer();
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // Taking the launch intent from the package manager follows the manifest's launcher
            // entry instead of a fixed class; it is null when no launcher is declared.
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup runs create, start, post-create, resume and visible, so the window holds
            // laid-out views before printing.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            System.out.println("== " + type.getSimpleName());
            print(activity.getWindow().getDecorView());
        } finally {
            server.stop();
        }
    }

    private static void print(View view) {
        // Returning here skips a hidden view together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // EditText and Button extend TextView, so they print on this branch and are not descended
        // into.
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // An empty TextView prints its hint in brackets, so an empty field hinted Password
            // prints "EditText: [Password]", and one with no hint prints "[null]".
            String text = textView.getText().length() > 0 ? textView.getText().toString() : "[" + textView.getHint() + "]";
            System.out.println(view.getClass().getSimpleName() + ": " + text);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
