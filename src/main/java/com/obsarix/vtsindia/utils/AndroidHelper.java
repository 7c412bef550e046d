/*
 * Reads a string from the default shared preferences, giving an empty string when the key is
 * absent.
 */
package com.obsarix.vtsindia.utils;

import android.content.Context;
import android.preference.PreferenceManager;

public class AndroidHelper {

    public static String getSharedPreferenceString(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }
}
