package com.obsarix.vtsindia.utils;

public class Constants {

    // report types, as ReportFragment offers them and the server names them
    public enum TYPE {
        ODO, IDLE, WAITING, IGNI, FUEL, DAILY_SUMMARY, FUELLINE, TEMPERATURE
    }
}
