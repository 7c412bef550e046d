/*
 * Gson target for the login reply: apiResult and message come from Response, isAdmin stays text,
 * and userData is what LoginActivity stores after adding the password.
 */
package com.obsarix.vtsindia.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obsarix.vtsindia.pojo.UserData;

public class LoginResponse extends Response {
    @SerializedName("isAdmin")
    @Expose
    private String isAdmin;
    @SerializedName("userData")
    @Expose
    private UserData userData;

    public String getIsAdmin() {
        return isAdmin;
    }

    public UserData getUserData() {
        return userData;
    }
}
