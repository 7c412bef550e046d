/*
 * Holds a driver's name and mobile number as Gson reads them from JSON; the phone key is the
 * lower-case mobilenumber, matching the field.
 */
package com.obsarix.vtsindia.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DriverDetail {
    @SerializedName("driverName")
    @Expose
    private String driverName;
    @SerializedName("mobilenumber")
    @Expose
    private String mobilenumber;

    public String getDriverName() {
        return driverName;
    }

    public String getMobilenumber() {
        return mobilenumber;
    }
}
