/*
 * Gson reply model that maps the JSON keys "contactDetails" and "apiResult" onto fields, with
 * @Expose keeping both when Gson reads only exposed fields.
 */
package com.obsarix.vtsindia.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obsarix.vtsindia.pojo.ContactDeatils;

import java.util.List;

public class ContactUsResponse {
    @SerializedName("contactDetails")
    @Expose
    private List<ContactDeatils> contactDetails = null;

    @SerializedName("apiResult")
    @Expose
    private String apiResult;

    public String getApiResult() {
        return apiResult;
    }

    public void setApiResult(String apiResult) {
        this.apiResult = apiResult;
    }

    public List<ContactDeatils> getContactDetails() {
        return contactDetails;
    }

    public void setContactDetails(List<ContactDeatils> contactDetails) {
        this.contactDetails = contactDetails;
    }
}
