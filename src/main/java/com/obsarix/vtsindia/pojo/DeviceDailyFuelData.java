/*
 * Holds one daily fuel record that Gson fills from JSON by the serialized key names; with private
 * fields and getters only, values come solely from deserialization.
 */
package com.obsarix.vtsindia.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeviceDailyFuelData {
    @SerializedName("timeStamp1")
    @Expose
    private String timeStamp1;
    @SerializedName("tankCapacity")
    @Expose
    private float tankCapacity;
    @SerializedName("fuel")
    @Expose
    private double fuel;
    /**
     * The odometer arrives as text, unlike the numeric fuel figures, so callers must parse it
     * before any arithmetic.
     */
    @SerializedName("odometer")
    @Expose
    private String odometer;

    public String getTimeStamp1() {
        return timeStamp1;
    }

    public float getTankCapacity() {
        return tankCapacity;
    }

    public double getFuel() {
        return fuel;
    }

    public String getOdometer() {
        return odometer;
    }
}
