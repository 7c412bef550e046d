/*
 * Lists the vehicles whose status equals DashboardActivity.vtype, which the summary screen sets
 * before adding this fragment. Each load goes through VehicleSummeryFragment.getVehicles, which
 * also refreshes the stored vehicle list. Each reply builds a new VehicleAdapter over the matching
 * vehicles. The search box filters through that adapter, and the current search text is applied
 * again after every reload. The fragment implements vehicalStatusUpdated and hands itself to the
 * adapter, so updateStatus triggers a reload.
 */
package com.obsarix.vtsindia.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.obsarix.vtsindia.R;
import com.obsarix.vtsindia.activity.DashboardActivity;
import com.obsarix.vtsindia.adapter.VehicleAdapter;
import com.obsarix.vtsindia.api.response.VehicleResponse;
import com.obsarix.vtsindia.pojo.VehicleData;

import java.util.ArrayList;

/**
 * The vehicles in the status DashboardActivity.vtype, with a search by device id.
 */
public class AllVehicleDetailsFragment extends Fragment implements VehicleAdapter.vehicalStatusUpdated {
    private ListView listVehicles;
    private EditText edtSearch;
    private VehicleAdapter vehicleAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_vehicle_details, container, false);
        listVehicles = view.findViewById(R.id.listVehicles);
        edtSearch = view.findViewById(R.id.edtSearch);
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Before the first reply there is no adapter, but text typed then is not lost: the
                // reply filters by it once the adapter exists.
                if (vehicleAdapter != null) {
                    vehicleAdapter.filter(s.toString());
                }
            }
        });
        getVehicles();
        return view;
    }

    private void getVehicles() {
        VehicleSummeryFragment.getVehicles(this, new Response.Listener<VehicleResponse>() {
            @Override
            public void onResponse(VehicleResponse vehicleResponse) {
                ArrayList<VehicleData> vehicles = new ArrayList<>();
                for (VehicleData vehicle : vehicleResponse.getVehicles()) {
                    // The status match is an exact, case-sensitive string comparison with the
                    // shared static value.
                    if (vehicle.getStatus().equals(DashboardActivity.vtype)) {
                        vehicles.add(vehicle);
                    }
                }
                // A fresh adapter replaces the old one on each load and drops its filter, which is
                // why the search text is reapplied just below.
                vehicleAdapter = new VehicleAdapter(getActivity(), vehicles, AllVehicleDetailsFragment.this, AllVehicleDetailsFragment.this);
                listVehicles.setAdapter(vehicleAdapter);
                if (edtSearch.length() > 0) {
                    vehicleAdapter.filter(edtSearch.getText().toString());
                }
            }
        });
    }

    // an engine command went through: the list is loaded again
    @Override
    public void updateStatus() {
        getVehicles();
    }

    // back on this screen: the list is loaded again (its first load runs from onCreateView)
    public void setLastScan() {
        // A null adapter means the first request has not answered yet, so no second request is
        // started.
        if (vehicleAdapter != null) {
            getVehicles();
        }
    }
}
