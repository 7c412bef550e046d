/*
 * Gson target for a reply holding one "vehicle" object, which is read into the nested Vehicle.
 * Vehicle inherits the fields of VehicleData and adds lastLat, lastLng and markerIcon, all kept as
 * strings, so callers parse the coordinates themselves. The vehicle field is null when the key is
 * absent.
 */
package com.obsarix.vtsindia.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obsarix.vtsindia.pojo.VehicleData;

public class LiveTrackingResponce {
    @SerializedName("vehicle")
    @Expose
    private Vehicle vehicle;

    public Vehicle getVehicle() {
        return vehicle;
    }

    // the vehicle's latest fix (lat, lng, speed, todaysODO), the fix before it and its marker image
    public static class Vehicle extends VehicleData {
        @SerializedName("lastLat")
        @Expose
        private String lastLat;
        @SerializedName("lastLng")
        @Expose
        private String lastLng;
        @SerializedName("markerIcon")
        @Expose
        private String markerIcon;

        public String getLastLat() {
            return lastLat;
        }

        public String getLastLng() {
            return lastLng;
        }

        public String getMarkerIcon() {
            return markerIcon;
        }
    }
}
