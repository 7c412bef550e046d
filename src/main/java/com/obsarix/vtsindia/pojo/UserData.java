/*
 * Holds the signed-in account as Gson reads it from JSON; AppSettings writes it back out as JSON,
 * and the password is the only field that can be changed afterwards.
 */
package com.obsarix.vtsindia.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserData {
    @SerializedName("accountId")
    @Expose
    private String accountId;
    @SerializedName("accountName")
    @Expose
    private String accountName;
    @SerializedName("brandName")
    @Expose
    private String brandName;
    @SerializedName("password")
    @Expose
    private String password;
    /**
     * A long is needed because the dashboard tests set feature bits as high as 1L << 61, past the
     * 32 bits of an int.
     */
    @SerializedName("features")
    @Expose
    private long features;

    public String getAccountId() {
        return accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public long getFeatures() {
        return features;
    }
}
