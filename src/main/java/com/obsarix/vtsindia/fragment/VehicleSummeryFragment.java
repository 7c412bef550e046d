/*
 * Loads the account's vehicles and lists one row per status with its vehicle count. The static
 * getVehicles builds the request from the stored user and parses the reply. When the fragment is
 * still attached and the list is present, it stores the list in AppSettings before handing it to
 * the listener. AllVehicleDetailsFragment reuses getVehicles for its own loads. A tap on a status
 * row stores that status in the static DashboardActivity.vtype and adds AllVehicleDetailsFragment,
 * which filters by it. The time of the last successful load is shown through setLastScan.
 */
package com.obsarix.vtsindia.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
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
import com.obsarix.vtsindia.activity.DashboardActivity;
import com.obsarix.vtsindia.api.response.VehicleResponse;
import com.obsarix.vtsindia.pojo.UserData;
import com.obsarix.vtsindia.pojo.VehicleData;
import com.obsarix.vtsindia.utils.AppSettings;
import com.obsarix.vtsindia.utils.IOUtils;
import com.obsarix.vtsindia.utils.WebApis;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Home: how many of the account's vehicles are in each status; a status opens its vehicles.
 */
public class VehicleSummeryFragment extends Fragment {
    private TextView txtLastScan;
    private ListView listStatus;
    /**
     * Parallel to the rows shown: index i holds the status of row i, which the click listener
     * relies on.
     */
    private final ArrayList<String> statuses = new ArrayList<>();
    /**
     * The time of the last load in milliseconds; 0 means no load has finished yet, and setLastScan
     * then shows nothing.
     */
    private long lastScan;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vehicle_summery, container, false);
        txtLastScan = view.findViewById(R.id.txtLastScan);
        listStatus = view.findViewById(R.id.listStatus);
        listStatus.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // vtype has to be set before the new fragment is added, since its first load
                // filters by it.
                DashboardActivity.vtype = statuses.get(i);
                DashboardActivity dashboardActivity = (DashboardActivity) getActivity();
                dashboardActivity.setHeading(DashboardActivity.vtype);
                AllVehicleDetailsFragment fragment = new AllVehicleDetailsFragment();
                fragment.setTargetFragment(VehicleSummeryFragment.this, 101);
                dashboardActivity.addFragment(fragment, "ALL_VEHICLES");
            }
        });
        getVehicles(this, new Response.Listener<VehicleResponse>() {
            @Override
            public void onResponse(VehicleResponse vehicleResponse) {
                lastScan = System.currentTimeMillis();
                showSummary(vehicleResponse.getVehicles());
                setLastScan();
            }
        });
        return view;
    }

    // loads the account's vehicles, stores them through AppSettings and hands them to a fragment still shown
    static void getVehicles(final Fragment fragment, final Response.Listener<VehicleResponse> listener) {
        final AppSettings appSettings = new AppSettings(fragment.getActivity());
        UserData userData = appSettings.getUser();
        String url = "http://203.0.113.10/mobile_v2_ec_apps/api/v3/getVehicles/" + userData.getAccountId() + "/" + userData.getPassword();
        WebApis.ApiCall(fragment.getActivity(), url, null, null, Request.Method.GET, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                VehicleResponse vehicleResponse = new Gson().fromJson(response.toString(), VehicleResponse.class);
                // A missing list or a detached fragment ends here: nothing is stored and the
                // listener is not called, so the stored vehicles keep their previous value.
                if (vehicleResponse.getVehicles() == null || fragment.getActivity() == null) {
                    Log.e("error", "no vehicles");
                    return;
                }
                // Storing first means the listener, and later ReportFragment and
                // MapHistoryFragment, read the newly stored list.
                appSettings.setVehicles(vehicleResponse);
                listener.onResponse(vehicleResponse);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("error", error);
            }
        });
    }

    private void showSummary(ArrayList<VehicleData> vehicles) {
        // LinkedHashMap keeps statuses in first-seen order, so vehicles with statuses A, B, A give
        // the rows "A : 2" and "B : 1".
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (VehicleData vehicle : vehicles) {
            Integer count = counts.get(vehicle.getStatus());
            counts.put(vehicle.getStatus(), count == null ? 1 : count + 1);
        }
        // Cleared so that a reload replaces the statuses instead of appending to them, which keeps
        // them aligned with the new rows.
        statuses.clear();
        ArrayList<String> rows = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            statuses.add(entry.getKey());
            rows.add(entry.getKey() + " : " + entry.getValue());
        }
        listStatus.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
    }

    // shows when the vehicles were last loaded
    public void setLastScan() {
        // txtLastScan is null before the view exists, and lastScan is 0 before the first load.
        if (txtLastScan != null && lastScan != 0) {
            txtLastScan.setText(getString(R.string.last_scan, IOUtils.getDate(lastScan)));
        }
    }
}
