/*
 * Gson target for the "vehicles" array; the list is null when the key is missing, which
 * VehicleSummeryFragment.getVehicles tests before storing it.
 */
package com.obsarix.vtsindia.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obsarix.vtsindia.pojo.VehicleData;

import java.util.ArrayList;

public class VehicleResponse {
    @SerializedName("vehicles")
    @Expose
    private ArrayList<VehicleData> vehicles;

    public ArrayList<VehicleData> getVehicles() {
        return vehicles;
    }
}
