package com.obsarix.vtsindia.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obsarix.vtsindia.pojo.VehicleData;

import java.util.ArrayList;

// the positions (lat, lng) a vehicle reported in a period, oldest first
public class MapHistoryResponse extends Response {
    @SerializedName("history")
    @Expose
    private ArrayList<VehicleData> history = new ArrayList<>();

    public ArrayList<VehicleData> getHistory() {
        return history;
    }
}
