/*
 * Holds one drive period that Gson reads from JSON: start and end times, duration, driver name and
 * odometer, all kept as unparsed strings, so no time or distance arithmetic happens here.
 */
package com.obsarix.vtsindia.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DriveSummary {
    @SerializedName("startTime")
    @Expose
    private String startTime;
    @SerializedName("endTime")
    @Expose
    private String endTime;
    /**
     * The duration is taken as the server sends it; nothing here computes it from startTime and
     * endTime.
     */
    @SerializedName("duration")
    @Expose
    private String duration;
    @SerializedName("driverName")
    @Expose
    private String driverName;
    @SerializedName("odo")
    @Expose
    private String odo;

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getDuration() {
        return duration;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getOdo() {
        return odo;
    }
}
