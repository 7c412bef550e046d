/*
 * Holds one vehicle's tracking record as a flat set of values that Gson fills from a JSON object,
 * each annotated field taking the key named in its @SerializedName. Most values are kept as raw
 * Strings, so numbers, timestamps and flags arrive unparsed and each caller converts them itself;
 * odometer and batteryPercent are Double and the seven speed band counters are int. A handful of
 * fields carry no annotations, and a Gson built with excludeFieldsWithoutExposeAnnotation skips
 * them, leaving them to their setters. Accessors do no checking or conversion, and the isResume
 * pair shares storage with startStopVehicle.
 */
package com.obsarix.vtsindia.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Java serialization of an instance writes every field directly, and each field is a String,
 * Double or int, so no custom writeObject or readObject logic is involved.
 */
public class VehicleData implements Serializable {

    @SerializedName("accountId")
    @Expose
    private String accountId;
    @SerializedName("address")
    @Expose
    private String address;
    /**
     * alertsCounter is a String: Gson reads a JSON number into it as its text, so a count arrives
     * as "3" rather than 3 and must be parsed before arithmetic; an absent key leaves null, not
     * zero.
     */
    @SerializedName("alertsCounter")
    @Expose
    private String alertsCounter;
    @SerializedName("authorizationStatus")
    @Expose
    private String authorizationStatus;
    @SerializedName("authorizedMobileNumber1")
    @Expose
    private String authorizedMobileNumber1;
    @SerializedName("authorizedMobileNumber2")
    @Expose
    private String authorizedMobileNumber2;
    @SerializedName("currentDriveOdometer")
    @Expose
    private String currentDriveOdometer;
    /**
     * The d1, d2 and d3 groups follow one pattern, a description and detail here plus total and
     * todays on-time seconds further down; their JSON keys use underscores, such as
     * d1_description, while the Java names are camel case.
     */
    @SerializedName("d1_description")
    @Expose
    private String d1Description;
    @SerializedName("d1_detail")
    @Expose
    private String d1Detail;
    @SerializedName("d2_description")
    @Expose
    private String d2Description;
    @SerializedName("d2_detail")
    @Expose
    private String d2Detail;
    @SerializedName("d3_description")
    @Expose
    private String d3Description;
    @SerializedName("d3_detail")
    @Expose
    private String d3Detail;
    @SerializedName("deviceId")
    @Expose
    private String deviceId;
    @SerializedName("deviceType")
    @Expose
    private String deviceType;
    @SerializedName("digital_inputs")
    @Expose
    private String digitalInputs;
    @SerializedName("equipmentType")
    @Expose
    private String equipmentType;
    @SerializedName("features")
    @Expose
    private String features;
    @SerializedName("fuelChoice")
    @Expose
    private String fuelChoice;
    @SerializedName("fuelDetails")
    @Expose
    private String fuelDetails;
    @SerializedName("fuelInfo")
    @Expose
    private String fuelInfo;
    @SerializedName("geozoneId")
    @Expose
    private String geozoneId;
    @SerializedName("heading")
    @Expose
    private String heading;
    @SerializedName("idleTimeSeconds")
    @Expose
    private String idleTimeSeconds;
    @SerializedName("imei")
    @Expose
    private String imei;
    /**
     * invalidPacketTimeStamp and validPacketTimeStamp, further down, are stored exactly as
     * received with no format imposed here, so comparing or ordering them needs the caller to
     * parse the server's format.
     */
    @SerializedName("invalidPacketTimeStamp")
    @Expose
    private String invalidPacketTimeStamp;
    @SerializedName("isActive")
    @Expose
    private String isActive;
    @SerializedName("isLocked")
    @Expose
    private String isLocked;
    @SerializedName("lastDriveOdometer")
    @Expose
    private String lastDriveOdometer;
    @SerializedName("lastDriveTimeSeconds")
    @Expose
    private String lastDriveTimeSeconds;
    @SerializedName("lastEventUpdateTime")
    @Expose
    private String lastEventUpdateTime;
    @SerializedName("lastHelpPacketTime")
    @Expose
    private String lastHelpPacketTime;
    @SerializedName("lastIgnitionOffTime")
    @Expose
    private String lastIgnitionOffTime;
    @SerializedName("lastIgnitionOnTime")
    @Expose
    private String lastIgnitionOnTime;
    @SerializedName("lastLowBatteryTime")
    @Expose
    private String lastLowBatteryTime;
    @SerializedName("lastNoGpsSignalTime")
    @Expose
    private String lastNoGpsSignalTime;
    @SerializedName("lastPowerCutTime")
    @Expose
    private String lastPowerCutTime;
    /**
     * lat and lng are Strings, so code that plots the position must parse both and handle null
     * when either key is missing; nothing here checks that they fall within coordinate ranges.
     */
    @SerializedName("lat")
    @Expose
    private String lat;
    @SerializedName("lng")
    @Expose
    private String lng;
    /**
     * odometer is a boxed Double, unlike the text distance fields around it, so it is null when
     * the key is absent and unboxing it into a double without a null check throws
     * NullPointerException.
     */
    @SerializedName("odometer")
    @Expose
    private Double odometer;
    /**
     * odometerOffset is text while odometer is a Double, so combining the two needs a parse on one
     * side and a null check on the other.
     */
    @SerializedName("odometerOffset")
    @Expose
    private String odometerOffset;
    @SerializedName("privileges")
    @Expose
    private String privileges;
    @SerializedName("realDist")
    @Expose
    private String realDist;
    /**
     * speed is the current reading as text, separate from the int band counters below; nothing
     * here keeps the counters in step with it.
     */
    @SerializedName("speed")
    @Expose
    private String speed;
    /**
     * The seven speed band counters are primitive int: a missing key or a JSON null leaves 0, so a
     * zero cannot tell no data from no readings in that band, and a non-integer value such as 12.5
     * makes Gson fail the whole parse.
     */
    @SerializedName("speed0Counter")
    @Expose
    private int speed0Counter;
    /**
     * The band keys mix styles, speed0_to_20Counter beside speed100plusCounter, and the Java names
     * follow them only loosely, so match a band by its annotation rather than by its getter name.
     */
    @SerializedName("speed0_to_20Counter")
    @Expose
    private int speed0To20Counter;
    @SerializedName("speed100plusCounter")
    @Expose
    private int speed100plusCounter;
    @SerializedName("speed20_to_40Counter")
    @Expose
    private int speed20To40Counter;
    @SerializedName("speed40_to_60Counter")
    @Expose
    private int speed40To60Counter;
    @SerializedName("speed60_to_80Counter")
    @Expose
    private int speed60To80Counter;
    @SerializedName("speed80_to_100Counter")
    @Expose
    private int speed80To100Counter;
    /**
     * status, statusLang and statusMessage are three independent Strings; setting one changes
     * neither of the others.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("statusLang")
    @Expose
    private String statusLang;
    @SerializedName("statusMessage")
    @Expose
    private String statusMessage;
    /**
     * temperature reads the JSON key adcTemp, so the Java name and key differ; the field is
     * package-private rather than private, so classes in this package can write it without going
     * through setTemperature.
     */
    @SerializedName("adcTemp")
    @Expose
    String temperature;
    @SerializedName("todaysAcMisuseCounter")
    @Expose
    private String todaysAcMisuseCounter;

    /**
     * These accessors sit in the middle of the field list; their placement has no effect on
     * mapping, since Gson reads fields, not accessors.
     */
    public String getStatusLang() {
        return statusLang;
    }

    public void setStatusLang(String statusLang) {
        this.statusLang = statusLang;
    }

    /**
     * The todays_dN_OnTimeSeconds keys sit alongside the d1_OnTimeSeconds style keys below; the
     * two sets are independent fields and nothing here keeps them consistent.
     */
    @SerializedName("todays_d1_OnTimeSeconds")
    @Expose
    private String todaysD1OnTimeSeconds;


    @SerializedName("todays_d2_OnTimeSeconds")
    @Expose
    private String todaysD2OnTimeSeconds;

    @SerializedName("todays_d3_OnTimeSeconds")
    @Expose
    private String todaysD3OnTimeSeconds;

    @SerializedName("todaysIdleTimeSeconds")
    @Expose
    private String todaysIdleTimeSeconds;

    @SerializedName("todaysIgnitionOnTimeSeconds")
    @Expose
    private String todaysIgnitionOnTimeSeconds;

    /**
     * todaysODO is a String while odometer is a Double, so any arithmetic between them needs a
     * parse and a null check.
     */
    @SerializedName("todaysODO")
    @Expose
    private String todaysODO;

    @SerializedName("todaysRealDist")
    @Expose
    private String todaysRealDist;

    @SerializedName("todaysWaitingIgnitionTime")
    @Expose
    private String todaysWaitingIgnitionTime;

    @SerializedName("validPacketTimeStamp")
    @Expose
    private String validPacketTimeStamp;

    @SerializedName("waitingIgnitionTime")
    @Expose
    private String waitingIgnitionTime;

    @SerializedName("statusTermInfo")
    @Expose
    private String statusTermInfo;

    @SerializedName("d1_OnTimeSeconds")
    @Expose
    private String d1OnTimeSeconds;

    @SerializedName("d2_OnTimeSeconds")
    @Expose
    private String d2OnTimeSeconds;

    @SerializedName("d3_OnTimeSeconds")
    @Expose
    private String d3OnTimeSeconds;

    /**
     * acMisuseCounter and todaysAcMisuseCounter are Strings, unlike the int speed counters, so a
     * missing value here is null rather than 0.
     */
    @SerializedName("acMisuseCounter")
    @Expose
    private String acMisuseCounter;

    /**
     * Returns the boxed Double as stored, null when the key was absent; format it as a percentage
     * only after checking for null.
     */
    public Double getBatteryPercent() {
        return batteryPercent;
    }

    public void setBatteryPercent(Double batteryPercent) {
        this.batteryPercent = batteryPercent;
    }

    /**
     * Any number Gson reads lands here unchanged; no bound such as 0 to 100 is applied.
     */
    @SerializedName("batteryPercent")
    @Expose
    private Double batteryPercent;

    public String getStartStopVehicle() {
        return startStopVehicle;
    }

    public void setStartStopVehicle(String startStopVehicle) {
        this.startStopVehicle = startStopVehicle;
    }

    private String startStopVehicle;

    public String getUrlMsg() {
        return urlMsg;
    }

    public void setUrlMsg(String urlMsg) {
        this.urlMsg = urlMsg;
    }

    @SerializedName("urlMsg")
    @Expose
    private String urlMsg;

    /**
     * Returns the adcTemp text as received, with no unit conversion or parsing.
     */
    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public String getEquipmentIcon() {
        return equipmentIcon;
    }

    public void setEquipmentIcon(String equipmentIcon) {
        this.equipmentIcon = equipmentIcon;
    }

    private String equipmentIcon;

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getEquipmentType() {
        return equipmentType;
    }

    public void setEquipmentType(String equipmentType) {
        this.equipmentType = equipmentType;
    }

    /**
     * isActive and isLocked are String flags rather than booleans, so a caller must compare the
     * text itself and guard against null when the key was missing.
     */
    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getIsLocked() {
        return isLocked;
    }

    public void setIsLocked(String isLocked) {
        this.isLocked = isLocked;
    }

    public String getIdleTimeSeconds() {
        return idleTimeSeconds;
    }

    public void setIdleTimeSeconds(String idleTimeSeconds) {
        this.idleTimeSeconds = idleTimeSeconds;
    }

    public String getTodaysIdleTimeSeconds() {
        return todaysIdleTimeSeconds;
    }

    public void setTodaysIdleTimeSeconds(String todaysIdleTimeSeconds) {
        this.todaysIdleTimeSeconds = todaysIdleTimeSeconds;
    }

    public String getWaitingIgnitionTime() {
        return waitingIgnitionTime;
    }

    public void setWaitingIgnitionTime(String waitingIgnitionTime) {
        this.waitingIgnitionTime = waitingIgnitionTime;
    }

    public String getTodaysWaitingIgnitionTime() {
        return todaysWaitingIgnitionTime;
    }

    public void setTodaysWaitingIgnitionTime(String todaysWaitingIgnitionTime) {
        this.todaysWaitingIgnitionTime = todaysWaitingIgnitionTime;
    }

    public String getD1Detail() {
        return d1Detail;
    }

    public void setD1Detail(String d1Detail) {
        this.d1Detail = d1Detail;
    }

    public String getD2Detail() {
        return d2Detail;
    }

    public void setD2Detail(String d2Detail) {
        this.d2Detail = d2Detail;
    }

    public String getD3Detail() {
        return d3Detail;
    }

    public void setD3Detail(String d3Detail) {
        this.d3Detail = d3Detail;
    }

    public String getDigitalInputs() {
        return digitalInputs;
    }

    public void setDigitalInputs(String digitalInputs) {
        this.digitalInputs = digitalInputs;
    }

    public String getD1OnTimeSeconds() {
        return d1OnTimeSeconds;
    }

    public void setD1OnTimeSeconds(String d1OnTimeSeconds) {
        this.d1OnTimeSeconds = d1OnTimeSeconds;
    }

    public String getD2OnTimeSeconds() {
        return d2OnTimeSeconds;
    }

    public void setD2OnTimeSeconds(String d2OnTimeSeconds) {
        this.d2OnTimeSeconds = d2OnTimeSeconds;
    }

    public String getD3OnTimeSeconds() {
        return d3OnTimeSeconds;
    }

    public void setD3OnTimeSeconds(String d3OnTimeSeconds) {
        this.d3OnTimeSeconds = d3OnTimeSeconds;
    }

    public String getTodaysD1OnTimeSeconds() {
        return todaysD1OnTimeSeconds;
    }

    public void setTodaysD1OnTimeSeconds(String todaysD1OnTimeSeconds) {
        this.todaysD1OnTimeSeconds = todaysD1OnTimeSeconds;
    }

    public String getTodaysD2OnTimeSeconds() {
        return todaysD2OnTimeSeconds;
    }

    public void setTodaysD2OnTimeSeconds(String todaysD2OnTimeSeconds) {
        this.todaysD2OnTimeSeconds = todaysD2OnTimeSeconds;
    }

    public String getTodaysD3OnTimeSeconds() {
        return todaysD3OnTimeSeconds;
    }

    public void setTodaysD3OnTimeSeconds(String todaysD3OnTimeSeconds) {
        this.todaysD3OnTimeSeconds = todaysD3OnTimeSeconds;
    }

    public String getAcMisuseCounter() {
        return acMisuseCounter;
    }

    public void setAcMisuseCounter(String acMisuseCounter) {
        this.acMisuseCounter = acMisuseCounter;
    }

    public String getTodaysAcMisuseCounter() {
        return todaysAcMisuseCounter;
    }

    public void setTodaysAcMisuseCounter(String todaysAcMisuseCounter) {
        this.todaysAcMisuseCounter = todaysAcMisuseCounter;
    }

    public String getLastEventUpdateTime() {
        return lastEventUpdateTime;
    }

    public void setLastEventUpdateTime(String lastEventUpdateTime) {
        this.lastEventUpdateTime = lastEventUpdateTime;
    }

    /**
     * Position values pass through untouched; two callers that parse this text differently can
     * disagree on the same record.
     */
    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public String getLastIgnitionOnTime() {
        return lastIgnitionOnTime;
    }

    public void setLastIgnitionOnTime(String lastIgnitionOnTime) {
        this.lastIgnitionOnTime = lastIgnitionOnTime;
    }

    public String getLastIgnitionOffTime() {
        return lastIgnitionOffTime;
    }

    public void setLastIgnitionOffTime(String lastIgnitionOffTime) {
        this.lastIgnitionOffTime = lastIgnitionOffTime;
    }

    public String getTodaysIgnitionOnTimeSeconds() {
        return todaysIgnitionOnTimeSeconds;
    }

    public void setTodaysIgnitionOnTimeSeconds(String todaysIgnitionOnTimeSeconds) {
        this.todaysIgnitionOnTimeSeconds = todaysIgnitionOnTimeSeconds;
    }

    public Double getOdometer() {
        return odometer;
    }

    /**
     * A null argument is accepted and leaves the field in the same state as an absent key.
     */
    public void setOdometer(Double odometer) {
        this.odometer = odometer;
    }

    public String getOdometerOffset() {
        return odometerOffset;
    }

    public void setOdometerOffset(String odometerOffset) {
        this.odometerOffset = odometerOffset;
    }

    public String getRealDist() {
        return realDist;
    }

    public void setRealDist(String realDist) {
        this.realDist = realDist;
    }

    public String getTodaysRealDist() {
        return todaysRealDist;
    }

    public void setTodaysRealDist(String todaysRealDist) {
        this.todaysRealDist = todaysRealDist;
    }

    public String getTodaysODO() {
        return todaysODO;
    }

    public void setTodaysODO(String todaysODO) {
        this.todaysODO = todaysODO;
    }

    public String getLastDriveOdometer() {
        return lastDriveOdometer;
    }

    public void setLastDriveOdometer(String lastDriveOdometer) {
        this.lastDriveOdometer = lastDriveOdometer;
    }

    public String getLastDriveTimeSeconds() {
        return lastDriveTimeSeconds;
    }

    public void setLastDriveTimeSeconds(String lastDriveTimeSeconds) {
        this.lastDriveTimeSeconds = lastDriveTimeSeconds;
    }

    public String getCurrentDriveOdometer() {
        return currentDriveOdometer;
    }

    public void setCurrentDriveOdometer(String currentDriveOdometer) {
        this.currentDriveOdometer = currentDriveOdometer;
    }

    public String getValidPacketTimeStamp() {
        return validPacketTimeStamp;
    }

    public void setValidPacketTimeStamp(String validPacketTimeStamp) {
        this.validPacketTimeStamp = validPacketTimeStamp;
    }

    public String getInvalidPacketTimeStamp() {
        return invalidPacketTimeStamp;
    }

    public void setInvalidPacketTimeStamp(String invalidPacketTimeStamp) {
        this.invalidPacketTimeStamp = invalidPacketTimeStamp;
    }

    public String getLastNoGpsSignalTime() {
        return lastNoGpsSignalTime;
    }

    public void setLastNoGpsSignalTime(String lastNoGpsSignalTime) {
        this.lastNoGpsSignalTime = lastNoGpsSignalTime;
    }

    public String getLastHelpPacketTime() {
        return lastHelpPacketTime;
    }

    public void setLastHelpPacketTime(String lastHelpPacketTime) {
        this.lastHelpPacketTime = lastHelpPacketTime;
    }

    public String getLastPowerCutTime() {
        return lastPowerCutTime;
    }

    public void setLastPowerCutTime(String lastPowerCutTime) {
        this.lastPowerCutTime = lastPowerCutTime;
    }

    public String getLastLowBatteryTime() {
        return lastLowBatteryTime;
    }

    public void setLastLowBatteryTime(String lastLowBatteryTime) {
        this.lastLowBatteryTime = lastLowBatteryTime;
    }

    public String getStatusTermInfo() {
        return statusTermInfo;
    }

    public void setStatusTermInfo(String statusTermInfo) {
        this.statusTermInfo = statusTermInfo;
    }

    /**
     * The int getters never return null; 0 covers both a real zero count and a key that was
     * absent.
     */
    public int getSpeed0Counter() {
        return speed0Counter;
    }

    public void setSpeed0Counter(int speed0Counter) {
        this.speed0Counter = speed0Counter;
    }

    public int getSpeed0To20Counter() {
        return speed0To20Counter;
    }

    public void setSpeed0To20Counter(int speed0To20Counter) {
        this.speed0To20Counter = speed0To20Counter;
    }

    public int getSpeed20To40Counter() {
        return speed20To40Counter;
    }

    public void setSpeed20To40Counter(int speed20To40Counter) {
        this.speed20To40Counter = speed20To40Counter;
    }

    public int getSpeed40To60Counter() {
        return speed40To60Counter;
    }

    public void setSpeed40To60Counter(int speed40To60Counter) {
        this.speed40To60Counter = speed40To60Counter;
    }

    public int getSpeed60To80Counter() {
        return speed60To80Counter;
    }

    public void setSpeed60To80Counter(int speed60To80Counter) {
        this.speed60To80Counter = speed60To80Counter;
    }

    public int getSpeed80To100Counter() {
        return speed80To100Counter;
    }

    public void setSpeed80To100Counter(int speed80To100Counter) {
        this.speed80To100Counter = speed80To100Counter;
    }

    public int getSpeed100plusCounter() {
        return speed100plusCounter;
    }

    public void setSpeed100plusCounter(int speed100plusCounter) {
        this.speed100plusCounter = speed100plusCounter;
    }

    /**
     * fuelChoice, fuelDetails and fuelInfo come from three separate keys and are not derived from
     * one another here.
     */
    public String getFuelChoice() {
        return fuelChoice;
    }

    public void setFuelChoice(String fuelChoice) {
        this.fuelChoice = fuelChoice;
    }

    public String getFeatures() {
        return features;
    }

    public void setFeatures(String features) {
        this.features = features;
    }

    public String getAlertsCounter() {
        return alertsCounter;
    }

    public void setAlertsCounter(String alertsCounter) {
        this.alertsCounter = alertsCounter;
    }

    public String getFuelDetails() {
        return fuelDetails;
    }

    public void setFuelDetails(String fuelDetails) {
        this.fuelDetails = fuelDetails;
    }

    public String getAuthorizationStatus() {
        return authorizationStatus;
    }

    public void setAuthorizationStatus(String authorizationStatus) {
        this.authorizationStatus = authorizationStatus;
    }

    /**
     * Mobile numbers are kept as plain text with no format or length check.
     */
    public String getAuthorizedMobileNumber1() {
        return authorizedMobileNumber1;
    }

    public void setAuthorizedMobileNumber1(String authorizedMobileNumber1) {
        this.authorizedMobileNumber1 = authorizedMobileNumber1;
    }

    public String getAuthorizedMobileNumber2() {
        return authorizedMobileNumber2;
    }

    public void setAuthorizedMobileNumber2(String authorizedMobileNumber2) {
        this.authorizedMobileNumber2 = authorizedMobileNumber2;
    }

    public String getD1Description() {
        return d1Description;
    }

    public void setD1Description(String d1Description) {
        this.d1Description = d1Description;
    }

    public String getD2Description() {
        return d2Description;
    }

    public void setD2Description(String d2Description) {
        this.d2Description = d2Description;
    }

    public String getD3Description() {
        return d3Description;
    }

    public void setD3Description(String d3Description) {
        this.d3Description = d3Description;
    }

    public String getGeozoneId() {
        return geozoneId;
    }

    public void setGeozoneId(String geozoneId) {
        this.geozoneId = geozoneId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPrivileges() {
        return privileges;
    }

    public void setPrivileges(String privileges) {
        this.privileges = privileges;
    }

    public String getFuelInfo() {
        return fuelInfo;
    }

    public void setFuelInfo(String fuelInfo) {
        this.fuelInfo = fuelInfo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * waitingStatusMessage has no JSON annotation, so it holds whatever setWaitingStatusMessage
     * last stored, or null.
     */
    public String getWaitingStatusMessage() {
        return waitingStatusMessage;
    }

    public void setWaitingStatusMessage(String waitingStatusMessage) {
        this.waitingStatusMessage = waitingStatusMessage;
    }

    private String waitingStatusMessage;

    // Alias for startStopVehicle
    public String getIsResume() {
        return startStopVehicle;
    }

    /**
     * Writes the same field as setStartStopVehicle, so whichever of the two runs later wins and
     * getStartStopVehicle then returns this value; there is no isResume key for Gson to read,
     * since Gson maps fields and not accessor names.
     */
    public void setIsResume(String isResume) {
        this.startStopVehicle = isResume;
    }

    public String getIgnitionStatus() {
        return ignitionStatus;
    }

    public void setIgnitionStatus(String ignitionStatus) {
        this.ignitionStatus = ignitionStatus;
    }

    /**
     * ignitionStatus is a separate field from lastIgnitionOnTime and lastIgnitionOffTime; nothing
     * here derives it from those times, so it stays null until set.
     */
    private String ignitionStatus;

}
