package com.obsarix.vtsindia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.obsarix.vtsindia.R;
import com.obsarix.vtsindia.pojo.VehicleData;
import com.obsarix.vtsindia.utils.IOUtils;

import java.text.DecimalFormat;

/**
 * Today's figures of the vehicle passed as "VehicleData".
 */
public class OneVehicleDetailsFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // No request is made here; every figure comes from the vehicle object passed in.
        View view = inflater.inflate(R.layout.fragment_one_vehicle_details, container, false);
        // The arguments must carry "VehicleData". Its todaysODO text is parsed and formatted with
        // "00.00", so "3.456" shows as "03.46" Km, and the three time fields go through time().
        VehicleData vehicle = (VehicleData) getArguments().getSerializable("VehicleData");
        ((TextView) view.findViewById(R.id.txtTodayKm)).setText(getString(R.string.todays_km,
                new DecimalFormat("00.00").format(Double.parseDouble(vehicle.getTodaysODO())) + " Km"));
        ((TextView) view.findViewById(R.id.txtIgnitionOn)).setText(getString(R.string.ignition_on, time(vehicle.getTodaysIgnitionOnTimeSeconds())));
        ((TextView) view.findViewById(R.id.txtIdle)).setText(getString(R.string.idle_time, time(vehicle.getTodaysIdleTimeSeconds())));
        ((TextView) view.findViewById(R.id.txtWaiting)).setText(getString(R.string.waiting_time, time(vehicle.getTodaysWaitingIgnitionTime())));
        return view;
    }

    /**
     * A null field counts as 0 seconds; otherwise the text is parsed as a double and truncated, so
     * "125.7" becomes 125 before IOUtils.calculateTime formats it.
     */
    private String time(String seconds) {
        return IOUtils.calculateTime(seconds == null ? 0 : (long) Double.parseDouble(seconds));
    }
}
