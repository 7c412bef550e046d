/*
 * Persists objects as Gson JSON strings in a private preferences file named APP_SETTINGS, apart
 * from the default preferences that AndroidHelper reads. Each setter writes synchronously with
 * commit, so a value is on disk before the call returns.
 */
package com.obsarix.vtsindia.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.obsarix.vtsindia.api.response.VehicleResponse;
import com.obsarix.vtsindia.pojo.UserData;

/**
 * Keeps the signed-in user and the account's last loaded vehicles.
 */
public class AppSettings {
    private static final String USER = "user";
    private static final String VEHICLES = "vehicles";
    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public AppSettings(Context context) {
        preferences = context.getSharedPreferences("APP_SETTINGS", Context.MODE_PRIVATE);
    }

    public UserData getUser() {
        // With nothing stored the string is null and Gson.fromJson returns null, which
        // LoginActivityTest relies on after a failed sign-in.
        return gson.fromJson(preferences.getString(USER, null), UserData.class);
    }

    public void setUser(UserData userData) {
        preferences.edit().putString(USER, gson.toJson(userData)).commit();
    }

    public VehicleResponse getVehicles() {
        return gson.fromJson(preferences.getString(VEHICLES, null), VehicleResponse.class);
    }

    public void setVehicles(VehicleResponse vehicleResponse) {
        preferences.edit().putString(VEHICLES, gson.toJson(vehicleResponse)).commit();
    }

    public void logout() {
        // Clears every key in this file only, so both getters return null afterwards while the
        // default preferences keep their values.
        preferences.edit().clear().commit();
    }
}
