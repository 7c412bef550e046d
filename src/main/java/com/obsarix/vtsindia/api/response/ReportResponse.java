/*
 * Gson target for a report reply with five arrays, each read into its own list of row objects.
 * Every list starts empty, so a key the reply leaves out gives an empty list rather than null.
 * ReportFragment passes all five lists, together with the report type, to ReportAdapter.
 */
package com.obsarix.vtsindia.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obsarix.vtsindia.pojo.DeviceDailyFuelData;
import com.obsarix.vtsindia.pojo.DeviceFuelData;
import com.obsarix.vtsindia.pojo.DeviceHistoryData;
import com.obsarix.vtsindia.pojo.DriveSummary;
import com.obsarix.vtsindia.pojo.Temperature;

import java.util.ArrayList;

// a report's rows; the server fills the lists that its type has
public class ReportResponse extends Response {
    @SerializedName("history")
    @Expose
    private ArrayList<DeviceHistoryData> history = new ArrayList<>();
    @SerializedName("fuel")
    @Expose
    private ArrayList<DeviceFuelData> fuel = new ArrayList<>();
    @SerializedName("driveSummary")
    @Expose
    private ArrayList<DriveSummary> driveSummary = new ArrayList<>();
    @SerializedName("dailyFuel")
    @Expose
    private ArrayList<DeviceDailyFuelData> dailyFuel = new ArrayList<>();
    @SerializedName("temperature")
    @Expose
    private ArrayList<Temperature> temperature = new ArrayList<>();

    /**
     * Each getter returns the stored list itself, so ReportFragment's marker click indexes the
     * same driveSummary list the adapter was given.
     */
    public ArrayList<DeviceHistoryData> getHistory() {
        return history;
    }

    public ArrayList<DeviceFuelData> getFuel() {
        return fuel;
    }

    public ArrayList<DriveSummary> getDriveSummary() {
        return driveSummary;
    }

    public ArrayList<DeviceDailyFuelData> getDailyFuel() {
        return dailyFuel;
    }

    public ArrayList<Temperature> getTemperature() {
        return temperature;
    }
}
