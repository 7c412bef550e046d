/*
 * Gathers stateless static helpers for screens. Only the brand-logo helper touches stored data: it
 * reads the user through AppSettings and lets WebApis.serverUrl swap in the configured host.
 */
package com.obsarix.vtsindia.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.obsarix.vtsindia.pojo.UserData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class IOUtils {

    // the account's brand logo, served beside the api
    public static String getBrandImage(Context context) {
        // getUser returns null when nobody is signed in, and the next line would then throw, so
        // this must only be called after sign-in.
        UserData userData = new AppSettings(context).getUser();
        return WebApis.serverUrl(context, "http://203.0.113.10/mobile_v2_ec_apps/images/brand/" + userData.getAccountId() + ".png");
    }

    public static void hideSoftKeyboard(Activity activity) {
        // Only a focused view supplies a window token; with no focus the keyboard is left as it
        // is.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when no network is active, and the check below turns
        // that into false.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // seconds as "1 hr 2 min 5 sec"
    public static String calculateTime(long seconds) {
        // Tracing 7384 seconds: hours 7384 / 3600 = 2, minutes (7384 % 3600) / 60 = 184 / 60 = 3,
        // secs 7384 % 60 = 4, giving "2 hr 3 min 4 sec"; a negative input yields negative parts
        // because Java division truncates toward zero.
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        return hours + " hr " + minutes + " min " + secs + " sec";
    }

    public static String getDate(long millis) {
        // hh is the 12-hour clock and a adds the AM/PM marker; the device's locale and time zone
        // apply, and a formatter built per call is never shared between threads.
        return new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.getDefault()).format(new Date(millis));
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
