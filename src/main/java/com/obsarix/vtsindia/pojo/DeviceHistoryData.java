/*
 * Holds one day's history row read from JSON by Gson: a timestamp and an odometer as text, and the
 * idle, waiting-ignition and ignition-on durations as doubles.
 */
package com.obsarix.vtsindia.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeviceHistoryData {
    @SerializedName("timeStamp1")
    @Expose
    private String timeStamp1;
    @SerializedName("todaysODO")
    @Expose
    private String todaysODO;
    /**
     * An absent duration key leaves its double at 0.0, which cannot be told apart from a real
     * zero.
     */
    @SerializedName("todaysIdleTimeSeconds")
    @Expose
    private double todaysIdleTimeSeconds;
    @SerializedName("todaysWaitingIgnitionTime")
    @Expose
    private double todaysWaitingIgnitionTime;
    /**
     * IOUtils.calculateTime takes whole seconds as a long, so these doubles need a cast that drops
     * any fraction before they can be formatted with it.
     */
    @SerializedName("todaysIgnitionOnTimeSeconds")
    @Expose
    private double todaysIgnitionOnTimeSeconds;

    public String getTimeStamp1() {
        return timeStamp1;
    }

    public String getTodaysODO() {
        return todaysODO;
    }

    public double getTodaysIdleTimeSeconds() {
        return todaysIdleTimeSeconds;
    }

    public double getTodaysWaitingIgnitionTime() {
        return todaysWaitingIgnitionTime;
    }

    public double getTodaysIgnitionOnTimeSeconds() {
        return todaysIgnitionOnTimeSeconds;
    }
}
