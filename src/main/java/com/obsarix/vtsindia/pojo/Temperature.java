/*
 * Holds one temperature reading with its time, read from JSON by Gson; the key is lower-case
 * timestamp and the reading stays a string.
 */
package com.obsarix.vtsindia.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Temperature {
    @SerializedName("timestamp")
    @Expose
    private String timestamp;
    @SerializedName("temperature")
    @Expose
    private String temperature;

    public String getTimestamp() {
        return timestamp;
    }

    public String getTemperature() {
        return temperature;
    }
}
