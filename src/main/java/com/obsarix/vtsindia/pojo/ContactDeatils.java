/*
 * Holds one contact entry read by Gson, filling each of four string fields from the JSON key in
 * its @SerializedName. The getters and setters read and write the fields directly with no checks,
 * so any field is null when its key is absent.
 */
package com.obsarix.vtsindia.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContactDeatils {
    @SerializedName("contactEmail")
    @Expose
    private String contactEmail;
    @SerializedName("contactWebsite")
    @Expose
    private String contactWebsite;
    @SerializedName("contactSalesNumber")
    @Expose
    private String contactSalesNumber;
    @SerializedName("contactSupportNumber")
    @Expose
    private String contactSupportNumber;

    public String getContactEmail() {
        return contactEmail;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public String getContactWebsite() {
        return contactWebsite;
    }

    public void setContactWebsite(String contactWebsite) {
        this.contactWebsite = contactWebsite;
    }

    public String getContactSalesNumber() {
        return contactSalesNumber;
    }

    public void setContactSalesNumber(String contactSalesNumber) {
        this.contactSalesNumber = contactSalesNumber;
    }

    public String getContactSupportNumber() {
        return contactSupportNumber;
    }

    public void setContactSupportNumber(String contactSupportNumber) {
        this.contactSupportNumber = contactSupportNumber;
    }
}
