package com.obsarix.vtsindia.fragment;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.obsarix.vtsindia.R;
import com.obsarix.vtsindia.api.response.MapHistoryResponse;
import com.obsarix.vtsindia.api.response.VehicleResponse;
import com.obsarix.vtsindia.pojo.UserData;
import com.obsarix.vtsindia.pojo.VehicleData;
import com.obsarix.vtsindia.utils.AppSettings;
import com.obsarix.vtsindia.utils.WebApis;

import java.util.ArrayList;

/**
 * A vehicle's route for a period: given as "VehicleData", "from" and "to", or else the first
 * stored vehicle today.
 */
public class MapHistoryFragment extends Fragment {
    /**
     * The map view must be forwarded the host's lifecycle calls, which onCreateView, onResume,
     * onPause and onDestroy do.
     */
    private MapView mapView;
    private VehicleData vehicleData;
    /**
     * The period bounds as text for the request path: the default pair comes from
     * ReportFragment.getPeriod, and a pair from showDrive is the drive's start and end time as
     * received.
     */
    private String from, to;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map_history, container, false);
        // With arguments, the vehicle and period come from the caller; without them, the first
        // stored vehicle is used with today's period, from midnight until now.
        Bundle bundle = getArguments();
        if (bundle != null) {
            vehicleData = (VehicleData) bundle.getSerializable("VehicleData");
            from = bundle.getString("from");
            to = bundle.getString("to");
        } else {
            VehicleResponse vehicleResponse = new AppSettings(getActivity()).getVehicles();
            if (vehicleResponse != null && !vehicleResponse.getVehicles().isEmpty()) {
                vehicleData = vehicleResponse.getVehicles().get(0);
            }
            String[] period = ReportFragment.getPeriod(0);
            from = period[0];
            to = period[1];
        }
        mapView = view.findViewById(R.id.map);
        // This is called before the early return below because onResume and onPause forward to the
        // map view whether or not a vehicle was found.
        mapView.onCreate(savedInstanceState);
        // With no vehicle, the map stays blank, the period label keeps its layout text and no
        // request is made.
        if (vehicleData == null) {
            return view;
        }
        ((TextView) view.findViewById(R.id.txtPeriod)).setText(vehicleData.getDeviceId() + "\n" + from + " - " + to);
        // The history request starts only once the map is ready, so its reply has a map to draw
        // on.
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                getHistory(googleMap);
            }
        });
        return view;
    }

    private void getHistory(final GoogleMap map) {
        UserData userData = new AppSettings(getActivity()).getUser();
        // from and to are percent-encoded, which turns the space and colons of a DATE_FORMAT time
        // into escapes inside the path.
        String url = "http://203.0.113.10/mobile_v2_ec_apps/api/v3/getMapHistory/" + userData.getAccountId() + "/" + userData.getPassword()
                + "/" + vehicleData.getImei() + "/" + Uri.encode(from) + "/" + Uri.encode(to);
        WebApis.ApiCall(getActivity(), url, null, null, Request.Method.GET, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                MapHistoryResponse historyResponse = new Gson().fromJson(response.toString(), MapHistoryResponse.class);
                ArrayList<LatLng> points = new ArrayList<>();
                // Points keep the reply's order, so the first is the start of the route and the
                // last is its end; lat and lng arrive as text and are parsed to doubles.
                for (VehicleData position : historyResponse.getHistory()) {
                    points.add(new LatLng(Double.parseDouble(position.getLat()), Double.parseDouble(position.getLng())));
                }
                // An empty history draws nothing and only shows a toast.
                if (points.isEmpty()) {
                    Toast.makeText(getActivity(), "Data not found", Toast.LENGTH_SHORT).show();
                    return;
                }
                map.addPolyline(new PolylineOptions().addAll(points).width(5).color(Color.BLUE));
                // The start and the end get one marker each; a single-point history puts both
                // markers on the same spot.
                map.addMarker(new MarkerOptions().position(points.get(0)));
                map.addMarker(new MarkerOptions().position(points.get(points.size() - 1)));
                // The camera jumps to the start point at zoom level 14, without animation.
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(points.get(0), 14));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("error", error);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mapView is set only in onCreateView, and onDestroy can run for a fragment whose view was
        // never created.
        if (mapView != null) {
            mapView.onDestroy();
        }
    }
}
