/*
 * Gson target whose "driverDetails" array becomes a list of DriverDetail; the field has no
 * initializer, so the list is null when the key is missing.
 */
package com.obsarix.vtsindia.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obsarix.vtsindia.pojo.DriverDetail;

import java.util.List;

public class DriverDetailsResponse {
    @SerializedName("driverDetails")
    @Expose
    private List<DriverDetail> driverDetails;

    public List<DriverDetail> getDriverDetails() {
        return driverDetails;
    }
}
