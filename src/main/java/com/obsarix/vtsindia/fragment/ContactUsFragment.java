/*
 * Shows the account's contact email, website, sales number and support number. onCreateView binds
 * four text views and requests the details with the stored account id and password. The reply is
 * parsed with Gson and fills each view through a format string resource. A reply with no contact
 * list, or one arriving after the fragment has left its activity, changes nothing. A failed
 * request is only logged, so the views keep their layout text.
 */
package com.obsarix.vtsindia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.google.gson.Gson;
import com.obsarix.vtsindia.R;
import com.obsarix.vtsindia.api.response.ContactUsResponse;
import com.obsarix.vtsindia.pojo.ContactDeatils;
import com.obsarix.vtsindia.pojo.UserData;
import com.obsarix.vtsindia.utils.AppSettings;
import com.obsarix.vtsindia.utils.WebApis;

public class ContactUsFragment extends Fragment {
    private TextView txtEmail, txtWebsite, txtSales, txtSupport;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_us, container, false);
        txtEmail = view.findViewById(R.id.txtEmail);
        txtWebsite = view.findViewById(R.id.txtWebsite);
        txtSales = view.findViewById(R.id.txtSales);
        txtSupport = view.findViewById(R.id.txtSupport);
        getContactDetails();
        return view;
    }

    private void getContactDetails() {
        UserData userData = new AppSettings(getActivity()).getUser();
        String url = "http://203.0.113.10/mobile_v2_ec_apps/api/v3/getContactDetails/" + userData.getAccountId() + "/" + userData.getPassword();
        WebApis.ApiCall(getActivity(), url, null, null, Request.Method.GET, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                ContactUsResponse contactUsResponse = new Gson().fromJson(response.toString(), ContactUsResponse.class);
                // getString needs an attached fragment and throws once the fragment is detached,
                // hence the getActivity check before any text is set.
                if (contactUsResponse.getContactDetails() == null || getActivity() == null) {
                    return;
                }
                // Every entry writes the same four views, so with several entries the last one
                // stays on screen, and an empty list leaves the views unchanged.
                for (ContactDeatils contactDeatils : contactUsResponse.getContactDetails()) {
                    txtEmail.setText(getString(R.string.email, contactDeatils.getContactEmail()));
                    txtWebsite.setText(getString(R.string.website, contactDeatils.getContactWebsite()));
                    txtSales.setText(getString(R.string.sales, contactDeatils.getContactSalesNumber()));
                    txtSupport.setText(getString(R.string.support, contactDeatils.getContactSupportNumber()));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("error", error);
            }
        });
    }
}
