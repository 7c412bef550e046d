/*
 * Holds a fuel reading that Gson reads from JSON, keeping every figure as text, including the
 * litre and odometer values, so readers parse them themselves.
 */
package com.obsarix.vtsindia.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeviceFuelData {
    @SerializedName("timeStamp")
    @Expose
    private String timeStamp;
    /**
     * A key absent from the JSON leaves its field, and so its getter's result, null.
     */
    @SerializedName("fuelLtrs")
    @Expose
    private String fuelLtrs;
    @SerializedName("fuel")
    @Expose
    private String fuel;
    @SerializedName("todaysOdo")
    @Expose
    private String todaysOdo;

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getFuelLtrs() {
        return fuelLtrs;
    }

    public String getFuel() {
        return fuel;
    }

    public String getTodaysOdo() {
        return todaysOdo;
    }
}
