package com.obsarix.vtsindia.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LiveTrackingResponce {
    @SerializedName("vehicle")
    @Expose
    private Vehicle vehicle;

    public Vehicle getVehicle() {
        return vehicle;
    }

    // the vehicle's latest fix and the one before it
    public static class Vehicle {
        @SerializedName("lat")
        @Expose
        private String lat;
        @SerializedName("lng")
        @Expose
        private String lng;
        @SerializedName("lastLat")
        @Expose
        private String lastLat;
        @SerializedName("lastLng")
        @Expose
        private String lastLng;
        @SerializedName("speed")
        @Expose
        private String speed;
        @SerializedName("todaysODO")
        @Expose
        private String todaysODO;
        @SerializedName("markerIcon")
        @Expose
        private String markerIcon;

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getLastLat() {
            return lastLat;
        }

        public String getLastLng() {
            return lastLng;
        }

        public String getSpeed() {
            return speed;
        }

        public String getTodaysODO() {
            return todaysODO;
        }

        public String getMarkerIcon() {
            return markerIcon;
        }
    }
}
