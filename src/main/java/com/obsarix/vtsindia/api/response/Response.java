/*
 * Base of the reply types: Gson fills apiResult, which LoginActivity compares with "success"
 * ignoring case, and message, which is shown otherwise.
 */
package com.obsarix.vtsindia.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Response {
    @SerializedName("apiResult")
    @Expose
    private String apiResult;
    @SerializedName("message")
    @Expose
    private String message;

    public String getApiResult() {
        return apiResult;
    }

    public String getMessage() {
        return message;
    }
}
