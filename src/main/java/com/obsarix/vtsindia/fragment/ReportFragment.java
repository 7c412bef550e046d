/*
 * Lets the user pick a stored vehicle, a report type and a period, then fetches and lists that
 * report. The vehicle picker is a search box that filters a list of device ids taken from
 * AppSettings, and tapping an id selects the matching vehicle. The report button needs a selected
 * vehicle and calls getReport. getReport turns the period choice into times with getPeriod and
 * hands the reply's five lists and the type to ReportAdapter. A drive summary's marker button
 * opens MapHistoryFragment for that drive through DashboardActivity. getPeriod also supplies
 * MapHistoryFragment's default period.
 */
package com.obsarix.vtsindia.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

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
import com.obsarix.vtsindia.adapter.ReportAdapter;
import com.obsarix.vtsindia.adapter.SearchAdapter;
import com.obsarix.vtsindia.api.response.ReportResponse;
import com.obsarix.vtsindia.api.response.VehicleResponse;
import com.obsarix.vtsindia.pojo.DriveSummary;
import com.obsarix.vtsindia.pojo.UserData;
import com.obsarix.vtsindia.pojo.VehicleData;
import com.obsarix.vtsindia.utils.AppSettings;
import com.obsarix.vtsindia.utils.Constants;
import com.obsarix.vtsindia.utils.WebApis;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * A vehicle, a report type and a period; the report's rows through ReportAdapter.
 */
public class ReportFragment extends Fragment {
    /**
     * The text form of every period bound this screen sends, and of MapHistoryFragment's default
     * period.
     */
    public static final String DATE_FORMAT = "dd-MM-yyyy HH:mm:ss";
    /**
     * Kept in the same order as the names in the picker; a tapped name is mapped back to its
     * vehicle by device id.
     */
    private final ArrayList<VehicleData> vehicles = new ArrayList<>();
    private VehicleData vehicleData;
    private EditText edtVehicle;
    private Spinner spinnerType, spinnerPeriod;
    private ListView listReport;
    private SearchAdapter searchAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report, container, false);
        edtVehicle = view.findViewById(R.id.edtVehicle);
        ListView listVehicles = view.findViewById(R.id.listVehicles);
        spinnerType = view.findViewById(R.id.spinnerType);
        spinnerPeriod = view.findViewById(R.id.spinnerPeriod);
        listReport = view.findViewById(R.id.listReport);
        spinnerType.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, Constants.TYPE.values()));

        ArrayList<String> names = new ArrayList<>();
        VehicleResponse vehicleResponse = new AppSettings(getActivity()).getVehicles();
        // Without a stored list the picker is empty, and the report button can only show its
        // toast.
        if (vehicleResponse != null) {
            for (VehicleData vehicle : vehicleResponse.getVehicles()) {
                vehicles.add(vehicle);
                names.add(vehicle.getDeviceId());
            }
        }
        searchAdapter = new SearchAdapter(getActivity(), names);
        listVehicles.setAdapter(searchAdapter);
        listVehicles.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String deviceId = searchAdapter.getItem(i);
                // The loop does not stop at a match, so with repeated device ids the last matching
                // vehicle is chosen.
                for (VehicleData vehicle : vehicles) {
                    if (vehicle.getDeviceId().equals(deviceId)) {
                        vehicleData = vehicle;
                    }
                }
                // Setting the text fires afterTextChanged, which filters the list down to the
                // chosen id.
                edtVehicle.setText(deviceId);
            }
        });
        edtVehicle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Editing the box only filters the list; the selected vehicle stays until another
                // id is tapped.
                searchAdapter.filter(s.toString());
            }
        });
        view.findViewById(R.id.btnReport).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vehicleData == null) {
                    Toast.makeText(getActivity(), "Select a vehicle", Toast.LENGTH_SHORT).show();
                } else {
                    // The cast holds because the spinner's adapter was built from the
                    // Constants.TYPE values.
                    getReport((Constants.TYPE) spinnerType.getSelectedItem());
                }
            }
        });
        return view;
    }

    // a period from the start of today (0), of yesterday (1) or of six days before (6), to its end
    static String[] getPeriod(int days) {
        // Trace with days 6: from is the current time moved back six days and set to 00:00:00, and
        // to stays the current time. With days 0 the period runs from midnight today until now.
        // Only with days 1 is to moved, to from plus 86,400,000 ms minus one second, which gives
        // 23:59:59 of yesterday.
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
        Calendar from = Calendar.getInstance();
        // Calendar carries the day shift across month and year boundaries before the time of day
        // is set; milliseconds are left as they are, and the format does not show them.
        from.add(Calendar.DAY_OF_YEAR, -days);
        from.set(Calendar.HOUR_OF_DAY, 0);
        from.set(Calendar.MINUTE, 0);
        from.set(Calendar.SECOND, 0);
        Calendar to = Calendar.getInstance();
        if (days == 1) {
            to.setTimeInMillis(from.getTimeInMillis() + 24 * 3600 * 1000 - 1000);
        }
        return new String[]{format.format(from.getTime()), format.format(to.getTime())};
    }

    private void getReport(final Constants.TYPE type) {
        UserData userData = new AppSettings(getActivity()).getUser();
        // Spinner positions 0, 1 and 2 stand for 0, 1 and 6 days back.
        String[] period = getPeriod(new int[]{0, 1, 6}[spinnerPeriod.getSelectedItemPosition()]);
        // The report type is sent as its enum constant name.
        String url = "http://203.0.113.10/mobile_v2_ec_apps/api/v3/getReport/" + userData.getAccountId() + "/" + userData.getPassword()
                + "/" + vehicleData.getImei() + "/" + type.name() + "/" + Uri.encode(period[0]) + "/" + Uri.encode(period[1]);
        WebApis.ApiCall(getActivity(), url, null, null, Request.Method.GET, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                final ReportResponse report = new Gson().fromJson(response.toString(), ReportResponse.class);
                // A reply that arrives after the fragment has left its activity is dropped, since
                // the adapter needs a context.
                if (getActivity() == null) {
                    return;
                }
                ReportAdapter reportAdapter = new ReportAdapter(getActivity(), report.getHistory(), report.getFuel(),
                        report.getDriveSummary(), report.getDailyFuel(), report.getTemperature(), type);
                reportAdapter.setOnMarkerButtonClickListener(new ReportAdapter.OnMarkerButtonClick() {
                    @Override
                    public void onMarkerButtonClick(int position) {
                        // position indexes the same driveSummary list the adapter received,
                        // because the getter returns the stored list.
                        showDrive(report.getDriveSummary().get(position));
                    }
                });
                listReport.setAdapter(reportAdapter);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("error", error);
            }
        });
    }

    /**
     * Passes the chosen vehicle and the drive's start and end under the keys MapHistoryFragment
     * reads, so that screen draws only this drive.
     */
    private void showDrive(DriveSummary summary) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("VehicleData", vehicleData);
        bundle.putString("from", summary.getStartTime());
        bundle.putString("to", summary.getEndTime());
        MapHistoryFragment fragment = new MapHistoryFragment();
        fragment.setArguments(bundle);
        fragment.setTargetFragment(this, 101);
        DashboardActivity dashboardActivity = (DashboardActivity) getActivity();
        dashboardActivity.setHeading(getString(R.string.drawer_mh));
        dashboardActivity.addFragment(fragment, "MAP_HISTORY");
    }
}
