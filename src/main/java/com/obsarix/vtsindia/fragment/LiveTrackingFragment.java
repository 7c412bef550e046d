/*
 * Shows one vehicle's live position on a Google map by polling a tracking endpoint every 30
 * seconds and sliding a custom icon marker from the previous position to the new one. onCreateView
 * wires the views and picks the vehicle, taking it from the fragment arguments or else the first
 * saved vehicle, then starts the map load. onMapReady starts a Timer that calls
 * getLiveTrackingData. That method parses each response, chooses between placing a fresh marker
 * and animating the existing one, and updates the speed and odometer readouts. The autocomplete
 * picker switches vehicles by clearing the map and restarting the timer. Driver name and mobile
 * are read and saved through two more endpoints, and the map type and traffic choices persist in
 * the "LIVE" preferences.
 */
package com.obsarix.vtsindia.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.github.anastr.speedviewlib.AwesomeSpeedometer;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.obsarix.vtsindia.R;
import com.obsarix.vtsindia.activity.DashboardActivity;
import com.obsarix.vtsindia.adapter.SearchAutocompleteAdapter;
import com.obsarix.vtsindia.api.response.DriverDetailsResponse;
import com.obsarix.vtsindia.api.response.LiveTrackingResponce;
import com.obsarix.vtsindia.api.response.VehicleResponse;
import com.obsarix.vtsindia.pojo.DriverDetail;
import com.obsarix.vtsindia.pojo.UserData;
import com.obsarix.vtsindia.pojo.VehicleData;
import com.obsarix.vtsindia.utils.AppSettings;
import com.obsarix.vtsindia.utils.IOUtils;
import com.obsarix.vtsindia.utils.Localehelper;
import com.obsarix.vtsindia.utils.WebApis;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own click listener for the map type button and the driver row, and as the touch
 * listener for the vehicle picker.
 */
public class LiveTrackingFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {

    /**
     * Bound to the looper of the thread that creates the fragment; it runs the marker move frames,
     * and its pending frame is removed when the vehicle changes or the fragment is destroyed.
     */
    private final Handler handler = new Handler();
    GoogleApiClient mGoogleApiClient;
    SharedPreferences preferences;
    LinearLayout linDriverName;
    Resources resources;
    private ImageView mImgSatellite;
    private TextView txt_time, current_speed;
    private GoogleMap mMap;
    private MapView mapView;
    private TextView txtDriverNameLabel, txtDriverMobileLabel;
    private Button gps_on;
    private TextView txtCSpeed, txtKm;
    /**
     * A cancelled java.util.Timer cannot schedule again, so every restart of polling below creates
     * a new instance after cancelling the old one.
     */
    private Timer timer;
    /**
     * Holds only the most recent move animation, so removeCallbacks(runnable) stops just that
     * loop.
     */
    private Runnable runnable;
    /**
     * Writes to the private "LIVE" preferences: "type" for the map type and "status" for the
     * traffic layer.
     */
    private SharedPreferences.Editor editor;
    private AutoCompleteTextView autoCompleteTextView;
    private DisplayImageOptions options;
    private UserData mUserData;
    private VehicleData mVehicleData;
    private ArrayList<VehicleData> vehicleDataArrayList;
    private Context context;
    private String drivername;
    private String driverMobile;
    private List<DriverDetail> driverArray;
    /**
     * Used both as the poll period and as the length of animateMarker's slide, so a marker reaches
     * its new point at about the time the next position arrives.
     */
    private final int interval = 30 * 1000;
    /**
     * The vehicle the onMapReady timer polls; it is read on every tick, so changing it redirects
     * that timer's polling.
     */
    private VehicleData vehicleData = null;
    /**
     * True while rotateMarker's one-second loop runs; calls that arrive during that second are
     * skipped.
     */
    private boolean isMarkerRotating = false;
    /**
     * Filled by getVehicleNames; the autocomplete adapter is given this same list instance.
     */
    private ArrayList<String> vehicleNamesArrayList = new ArrayList<>();
    private ArrayList<VehicleData> vehicleDataList = new ArrayList<>();
    /**
     * Latest parsed response; null until the first usable reply and reset on a vehicle switch. The
     * speed dialog reads the speed from it.
     */
    private LiveTrackingResponce liveTrackingResponce = null;
    /**
     * The vehicle marker on the map; null means the next in-range response creates one from the
     * icon URL.
     */
    private Marker marker = null;
    /**
     * Previous and current position; after each response the source is set to the destination, so
     * the next move starts where the last one ended.
     */
    private LatLng mLatLngSource, mLatLngDestination;
    /**
     * Static, so shared by every instance; 1 means the traffic layer is on, mirroring the saved
     * "status" flag.
     */
    private static int count = 0;
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu is called and the notification and traffic items appear.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_live_tracking, container, false);

        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The default preferences are read only for the language; the field is replaced with the
        // "LIVE" preferences further down.
        String language = preferences.getString("Language", "");
        Log.d("onCreateView: ", language);

        // Labels take their strings from this localized context's resources, so they follow the
        // saved language.
        context = Localehelper.setLocale(getActivity(), language);
        resources = context.getResources();

        vehicleDataArrayList = new ArrayList<>();
        Log.d("lf vehicleDataArrayList", String.valueOf(vehicleDataArrayList));

        AppSettings appSettings = new AppSettings(getActivity());
        mUserData = appSettings.getUser();
        Log.d("lf mUserData", String.valueOf(mUserData));
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        gps_on = view.findViewById(R.id.btnGps);
        gps_on.setText(resources.getString(R.string.gps_on));
        txtCSpeed = view.findViewById(R.id.txtCSpeed);

        current_speed = view.findViewById(R.id.current_speed);
        current_speed.setText(resources.getString(R.string.current_speed));

        txt_time = view.findViewById(R.id.txtTime);
        txt_time.setText(resources.getString(R.string.todays_odo));

        txtDriverNameLabel = view.findViewById(R.id.txtDriverNameLabel);
        txtDriverMobileLabel = view.findViewById(R.id.txtDriverMobileLabel);


        mImgSatellite = view.findViewById(R.id.imgSatellite);
        autoCompleteTextView = view.findViewById(R.id.txtautocomplete);
        linDriverName = view.findViewById(R.id.linDriverName);
        txtKm = view.findViewById(R.id.txtKm);
        mapView = view.findViewById(R.id.map);

        final Typeface typeface = ResourcesCompat.getFont(getActivity(), R.font.digital);

        txtCSpeed.setTypeface(typeface);
        txtKm.setTypeface(typeface);

        // With arguments, the passed vehicle is fetched once right away, before the map is ready;
        // the arguments must carry a VehicleData under "VehicleData".
        Bundle bundle = getArguments();
        if (bundle != null) {
            mVehicleData = (VehicleData) bundle.getSerializable("VehicleData");
            Log.d("lf mVehicleData1", String.valueOf(mVehicleData));
            getLiveTrackingData(mVehicleData.getImei());

        }

        // Opens a speed dialog that copies the current speed text and moves the speedometer needle
        // to the last response's speed.
        txtCSpeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Dialog dialog = new Dialog(getActivity());
                dialog.setContentView(R.layout.dialog_speed);

                LinearLayout linDialog = dialog.findViewById(R.id.linDialog);
                linDialog.setBackgroundResource(R.drawable.border_blue);


                TextView txtCSpeed = dialog.findViewById(R.id.txtCSpeed);
                txtCSpeed.setText(LiveTrackingFragment.this.txtCSpeed.getText());
                txtCSpeed.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                txtCSpeed.setTypeface(typeface);
                // dialog.show is inside the try, so if no response has arrived yet or the speed
                // does not parse as a float, the dialog is silently not shown.
                try {
                    AwesomeSpeedometer awesomeSpeedometer = dialog.findViewById(R.id.awesomeSpeedometer);
                    awesomeSpeedometer.speedTo(Float.parseFloat(liveTrackingResponce.getVehicle().getSpeed()));
                    awesomeSpeedometer.setMaxSpeed(300);
                    dialog.show();
                } catch (Exception e) {
                }
            }
        });

        // Reuses the speed dialog layout for today's odometer value, hiding the gauge so only the
        // text remains.
        txtKm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Dialog dialog = new Dialog(getActivity());
                dialog.setContentView(R.layout.dialog_speed);

                TextView txtCSpeed = dialog.findViewById(R.id.txtCSpeed);
                LinearLayout linDialog = dialog.findViewById(R.id.linDialog);
                linDialog.setBackgroundResource(R.drawable.border_blue_grey);

                txtCSpeed.setText(txtKm.getText());
                txtCSpeed.setTypeface(typeface);

                AwesomeSpeedometer awesomeSpeedometer = dialog.findViewById(R.id.awesomeSpeedometer);
                awesomeSpeedometer.setVisibility(View.GONE);
                dialog.show();
            }
        });


        if (autoCompleteTextView == null) {
            Log.d("autoCompleteTextView", "autoCompleteTextView is null");
        }
        autoCompleteTextView.setOnTouchListener(this);
        // From here on preferences points at the private "LIVE" file; onMapReady reads "status"
        // and "type" from it, and the click and menu handlers write them through editor.
        preferences = getActivity().getSharedPreferences("LIVE", Context.MODE_PRIVATE);
        editor = preferences.edit();
        mImgSatellite.setOnClickListener(this);
        linDriverName.setOnClickListener(this);
        // MapView needs the fragment lifecycle forwarded: onCreate here, then onResume, onPause,
        // onDestroy and onLowMemory below.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap googleMap) {
                mMap = googleMap;

                // Below M the permission is granted at install; on M and above without fine
                // location the request goes out, and onRequestPermissionsResult enables the
                // location layer if it is granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        buildGoogleApiClient();
                        mMap.setMyLocationEnabled(true);
                    } else {
                        checkLocationPermission();
                    }
                } else {
                    buildGoogleApiClient();
                    mMap.setMyLocationEnabled(true);
                }


                // The map controls, restored settings and the polling timer are set up only if
                // fine or coarse location is granted at this moment; a later grant enables just
                // the location layer, and polling then starts when a vehicle is picked.
                if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED
                        || ActivityCompat.checkSelfPermission(requireActivity(),
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {

                    mMap.setMyLocationEnabled(true);
                    mMap.getUiSettings().setMyLocationButtonEnabled(true);
                    mMap.getUiSettings().setZoomControlsEnabled(true);
                    // Restores the traffic layer and map type saved by the menu and the satellite
                    // button; count is synced so the next traffic tap flips from the restored
                    // state.
                    mMap.setTrafficEnabled(preferences.getBoolean("status", false));
                    count = preferences.getBoolean("status", false) ? 1 : 0;
                    mMap.setMapType(preferences.getInt("type", GoogleMap.MAP_TYPE_NORMAL));

                    if (IOUtils.isNetworkAvailable(getActivity())) {
                        if (mMap != null) {
                            if (marker != null) {
                                marker.remove();
                            }

                        }
                        // Cancelling any earlier timer first keeps a single poll loop; a delay of
                        // 0 makes the first poll fire at once, then once every interval.
                        if (timer != null) {
                            timer.cancel();
                        }
                        timer = new Timer();
                        timer.scheduleAtFixedRate(new TimerTask() {
                            @Override
                            public void run() {
                                // With no saved vehicles vehicleData stays null and every tick
                                // does nothing.
                                if (mUserData != null) {
                                    if (vehicleData != null) {
                                        getLiveTrackingData(vehicleData.getImei());
                                    }
                                }
                            }
                        }, 0, interval);

                    }
                }


            }
        });

        // The saved vehicle list feeds the picker; the selection is the vehicle passed in
        // arguments, or else the first one in the list.
        VehicleResponse vehicleResponse = appSettings.getVehicles();
        Log.d("lf vehicleResponse", String.valueOf(vehicleResponse));

        if (vehicleResponse != null) {
            vehicleDataArrayList = vehicleResponse.getVehicles();
            vehicleDataList = appSettings.getVehicles().getVehicles();
            vehicleNamesArrayList = getVehicleNames();
            if (vehicleDataArrayList != null) {

                // The array of device ids serves only as the non-empty check; the adapter itself
                // gets its names from getVehicleNames.
                String[] vehicleArray = new String[vehicleDataArrayList.size()];
                for (int i = 0; i < vehicleDataArrayList.size(); i++) {

                    vehicleArray[i] = vehicleDataArrayList.get(i).getDeviceId();
                }
                if (vehicleArray.length != 0) {
                    SearchAutocompleteAdapter adapter = new SearchAutocompleteAdapter(
                            getActivity(), R.layout.autocomplete_custom_textview, vehicleNamesArrayList);

                    autoCompleteTextView.setAdapter(adapter);

                    if (mVehicleData != null) {
                        String deviceName = mVehicleData.getDeviceId();
                        autoCompleteTextView.setText(deviceName);
                        vehicleData = mVehicleData;
                    } else {

                        String deviceName = vehicleDataArrayList.get(0).getDeviceId();
                        autoCompleteTextView.setText(deviceName);
                        vehicleData = vehicleDataArrayList.get(0);
                    }
                }

            }
        }
        autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The picked text is matched exactly against device ids; with no match vehicleData
                // keeps its previous value.
                String deviceName = autoCompleteTextView.getText().toString();

                IOUtils.hideSoftKeyboard(getActivity());
                for (VehicleData vehicleData : vehicleDataArrayList) {

                    if (vehicleData.getDeviceId().equals(deviceName)) {
                        LiveTrackingFragment.this.vehicleData = vehicleData;
                        break;
                    }
                }

                if (!TextUtils.isEmpty(vehicleData.getDeviceId())) {

                    // Switching stops the current animation, clears all markers, cancels polling
                    // and drops the last response and marker, so the next poll draws a fresh
                    // marker; nothing happens while the map has not loaded.
                    if (mMap != null) {
                        handler.removeCallbacks(runnable);
                        mMap.clear();
                        if (timer != null) {
                            timer.cancel();
                        }


                        liveTrackingResponce = null;
                        marker = null;


                        if (IOUtils.isNetworkAvailable(getActivity())) {

                            // This second, case-insensitive pass selects again, and when several
                            // ids match the last one in the list wins.
                            for (VehicleData data : vehicleDataArrayList) {

                                if (data.getDeviceId().equalsIgnoreCase(vehicleData.getDeviceId())) {
                                    vehicleData = data;
                                }

                            }

                            if (vehicleData != null) {

                                // The timer captures finalVehicleData, so this loop keeps polling
                                // the picked vehicle even if the field changes later; driver
                                // details are fetched once per switch.
                                timer = new Timer();
                                final VehicleData finalVehicleData = vehicleData;
                                timer.scheduleAtFixedRate(new TimerTask() {
                                    @Override
                                    public void run() {
                                        if (mUserData != null) {
                                            getLiveTrackingData(finalVehicleData.getImei());
                                        }
                                    }
                                }, 0, interval);
                                getDriverDetils(LiveTrackingFragment.this.vehicleData.getImei());
                            }
                        }
                    }

                }
            }
        });


        // Driver labels are loaded once for the vehicle chosen at start.
        if (vehicleData != null) {
            getDriverDetils(vehicleData.getImei());
        }
        return view;
    }

    @Override
    public void onResume() {
        mapView.onResume();
        // Hides the options menu of the target fragment, so a target fragment must have been set
        // on this one.
        getTargetFragment().setMenuVisibility(false);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * Disconnecting the previous client first means repeated calls from onMapReady and the
     * permission result leave only one client; connect returns at once and connects in the
     * background.
     */
    synchronized protected void buildGoogleApiClient() {
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        mGoogleApiClient = new GoogleApiClient.Builder(requireActivity())
                .addApi(LocationServices.API)
                .build();
        mGoogleApiClient.connect();
    }

    @Override
    public void onDestroy() {
        // Stops all background work so no timer tick, animation frame or location client keeps
        // touching the views and map after the fragment is gone.
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (timer != null) {
            timer.cancel();
        }
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null) {
            mapView.onLowMemory();
        }
    }

    /**
     * Fetches one live position for the IMEI; the URL path carries account id, password, IMEI and
     * a trailing "0", and the response handler does every map and readout update.
     */
    private void getLiveTrackingData(String IMEI) {
        Log.d("lf getLiveTrackingData", "getLiveTrackingData");

        String url = "http://203.0.113.10/mobile_v2_ec_apps/api/v3/livetrack/" + mUserData.getAccountId() + "/" + mUserData.getPassword() + "/" + IMEI + "/" + "0";
        // the password is masked in the log
        Log.d("url", url.replace("/" + mUserData.getPassword() + "/", "/****/"));
        WebApis.ApiCall(getActivity(), url, null, null, Request.Method.GET, new Response.Listener() {
            @Override
            public void onResponse(Object response) {

                Log.d("response", response.toString());

                // An empty vehicle array or text containing "Data not found" counts as no data and
                // shows a toast; any other reply is parsed as LiveTrackingResponce.
                if (!response.toString().equalsIgnoreCase("{\"vehicle\":[]}") && !response.toString().contains("Data not found")) {

                    Gson gson = new Gson();
                    liveTrackingResponce = gson.fromJson(response.toString(), LiveTrackingResponce.class);

                    // On the first response both points are seeded: the source from last lat/lng
                    // when both are present, the destination from the current lat/lng.
                    if (mLatLngSource == null) {
                        if (liveTrackingResponce.getVehicle().getLastLat() != null && liveTrackingResponce.getVehicle().getLastLng() != null)
                            mLatLngSource = new LatLng(Double.parseDouble(liveTrackingResponce.getVehicle().getLastLat().trim()),
                                    Double.parseDouble(liveTrackingResponce.getVehicle().getLastLng().trim()));
                    }

                    if (mLatLngDestination == null) {
                        mLatLngDestination = new LatLng(Double.parseDouble(liveTrackingResponce.getVehicle().getLat().trim()),
                                Double.parseDouble(liveTrackingResponce.getVehicle().getLng().trim()));
                    }


                    if (liveTrackingResponce != null) {

                        // With no last position at all, the source falls back to the destination,
                        // so the distance is 0 and the marker starts at the current point.
                        if (mLatLngSource == null) //at first time
                        {
                            Log.d("lf marker", "first time lat long");
                            mLatLngSource = mLatLngDestination;
                        }
                        // Every response then sets the pair again: the source from the server's
                        // last position when present, otherwise the destination kept from the
                        // previous response.
                        if (liveTrackingResponce.getVehicle().getLastLat() != null && liveTrackingResponce.getVehicle().getLastLng() != null)
                            mLatLngSource = new LatLng(Double.parseDouble(liveTrackingResponce.getVehicle().getLastLat().trim()),
                                    Double.parseDouble(liveTrackingResponce.getVehicle().getLastLng().trim()));
                        mLatLngDestination = new LatLng(Double.parseDouble(liveTrackingResponce.getVehicle().getLat().trim()),
                                Double.parseDouble(liveTrackingResponce.getVehicle().getLng().trim()));

                        // distance returns statute miles and dividing by 0.001 gives thousandths
                        // of a mile, so 500 means half a mile. From 12.9716 to 12.9766 at the same
                        // longitude: 0.005 degrees × 60 × 1.1515 ≈ 0.345 miles, which gives 345,
                        // under 500, so the marker slides.
                        double distance = distance(mLatLngDestination.latitude, mLatLngDestination.longitude, mLatLngSource.latitude, mLatLngSource.longitude);
                        distance = distance / 0.001;
                        Log.d("distance", "" + distance);
                        // A jump over half a mile removes the old marker and places a new one at
                        // the destination without animation; addMarker loads the icon in the
                        // background and sets the marker field when the load completes.
                        if (distance > 500) {
                            if (mMap != null && marker != null) {
                                marker.remove();
                            }

                            Log.d("marker", "add marker" + mLatLngDestination.toString());
                            addMarker(liveTrackingResponce.getVehicle().getMarkerIcon(), mLatLngDestination);
                        }
                        Log.d("lf marker", "add marker else " + mLatLngSource.toString());
                        Log.d("marker", "add marker else " + mLatLngDestination.toString());

                        // With no marker and a short move, the icon is loaded, the marker is
                        // placed at the source with the camera centred there at zoom 15, and it
                        // then slides to the destination.
                        if (marker == null && distance <= 500) {
                            Log.d("lf marker", "if "+liveTrackingResponce.getVehicle().getMarkerIcon());
                            // addMarker reuses these options; caching in memory and on disk keeps
                            // the icon from being downloaded again every 30 seconds.
                            options = new DisplayImageOptions.Builder()
                                    .cacheInMemory(true)
                                    .cacheOnDisk(true)
                                    .considerExifParams(true)
                                    .bitmapConfig(Bitmap.Config.RGB_565)
                                    .build();

                            ImageLoader.getInstance().loadImage(liveTrackingResponce.getVehicle().getMarkerIcon(), options, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    super.onLoadingComplete(imageUri, view, loadedImage);

                                    Log.d("lf test", "onLoadingComplete");
                                    MarkerOptions markerOptions;
                                    // The icon is scaled to 150 × 150 px whatever its source size;
                                    // flat makes it lie on the map, so its rotation turns with the
                                    // map.
                                    Bitmap markerBitmap = Bitmap.createScaledBitmap(loadedImage, 150, 150, true);

                                    markerOptions = new MarkerOptions()
                                            .icon(BitmapDescriptorFactory.fromBitmap(markerBitmap))
                                            .position(mLatLngSource)
                                            .flat(true);
                                    // The icon load completes after this method has returned, so
                                    // the map is checked again here.
                                    if (mMap == null) {
                                        Log.d("lf test", "mMap value is null...Returning...");
                                        return;
                                    }
                                    marker = mMap.addMarker(markerOptions);

                                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(mLatLngSource, 15);
                                    mMap.moveCamera(cameraUpdate);
                                    animateMarker(marker, mLatLngDestination, false);
                                    Log.d("lf test", "click");
                                }
                            });


                        } else if (marker != null) {
                            Log.d("lf marker", "else ");
                            animateMarker(marker, mLatLngDestination, false);
                            Log.d("lf test", "else click");
                        }

                        // The next response starts from this point unless it brings its own last
                        // lat/lng.
                        mLatLngSource = mLatLngDestination;


                        txtCSpeed.setText(liveTrackingResponce.getVehicle().getSpeed() + " km/h");
                        // The pattern "00.00" gives at least two integer digits and exactly two
                        // decimals: 5.5 becomes "05.50 Km" and 123.456 becomes "123.46 Km";
                        // todaysODO must parse as a double.
                        txtKm.setText(new DecimalFormat("00.00").format(Double.parseDouble(liveTrackingResponce.getVehicle().getTodaysODO())) + " Km");

                    } else {
                        Log.e("error", "vehicle null");
                    }

                } else {

                    Toast.makeText(getActivity(), "Data not found", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("error", error);
            }
        });

    }

    /**
     * Loads the driver for the IMEI and shows the first entry of the list. The labels get the "Add
     * Driver" placeholder when the reply lacks "success" or the name or mobile is blank, and
     * showDialog checks for that placeholder.
     */
    private void getDriverDetils(String imei) {
        String url = "http://203.0.113.10/mobile_v2_ec_apps/api/v3/getDriverDetailsForImei/" + mUserData.getAccountId() + "/" + mUserData.getPassword() +
                "/" + imei;
        // the password is masked in the log
        Log.d("get driver url", url.replace("/" + mUserData.getPassword() + "/", "/****/"));
        WebApis.ApiCall(getActivity(), url, null, null, Request.Method.GET, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                Log.d("driver response", "" + response.toString());
                // A plain substring test on the raw text comes before parsing; a successful reply
                // with an empty driver list leaves the labels as they were.
                if (response.toString().contains("success")) {
                    DriverDetailsResponse driverDetailsResponse = new Gson().fromJson(response.toString(),
                            DriverDetailsResponse.class);

                    driverArray = driverDetailsResponse.getDriverDetails();

                    if (driverArray != null && driverArray.size() > 0) {
                        if (driverArray.get(0).getDriverName() != null && !driverArray.get(0).getDriverName().isEmpty() &&
                                driverArray.get(0).getMobilenumber() != null && !driverArray.get(0).getMobilenumber().isEmpty()) {
                            txtDriverNameLabel.setText(driverArray.get(0).getDriverName());
                            txtDriverMobileLabel.setText(driverArray.get(0).getMobilenumber());

                        } else {
                            txtDriverNameLabel.setText("Add Driver");
                            txtDriverMobileLabel.setText(" ");
                        }

                    }
                } else {
                    txtDriverNameLabel.setText("Add Driver");
                    txtDriverMobileLabel.setText(" ");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("error", error);
            }
        });
    }

    /**
     * Saves the driver name and mobile that showDialog stores in the drivername and driverMobile
     * fields, so both must be set before this is called; the trailing path segments are fixed.
     */
    private void setDriverDetils(String imei) {

        // user input is encoded so it stays a single path segment
        String url = "http://203.0.113.10/mobile_v2_ec_apps/api/v3/setDriverDetails/" + mUserData.getAccountId() + "/" + mUserData.getPassword()
                + "/" + imei + "/" + Uri.encode(drivername) + "/" + Uri.encode(driverMobile) + "/adhar/10/12";
        // the password is masked in the log
        Log.d("driver url", url.replace("/" + mUserData.getPassword() + "/", "/****/"));
        WebApis.ApiCall(getActivity(), url, null, null, Request.Method.GET, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                Log.d("driver update", response.toString());
                // The reply is parsed only when its text contains "success", and apiResult is then
                // compared; both branches toast apiResult, and on success the labels are reloaded
                // from the server by getDriverDetils.
                if (response.toString().contains("success")) {
                    com.obsarix.vtsindia.api.response.Response setDriverResponse = new Gson()
                            .fromJson(response.toString(), com.obsarix.vtsindia.api.response.Response.class);

                    if (setDriverResponse.getApiResult().equalsIgnoreCase("success")) {
                        getDriverDetils(imei);
                        Toast.makeText(getActivity(),
                                setDriverResponse.getApiResult() + "", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(),
                                setDriverResponse.getApiResult() + "", Toast.LENGTH_SHORT).show();
                    }

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("error", error);
            }
        });
    }

    /**
     * The caller passes the marker icon URL as the first argument; a new marker is placed at the
     * destination, and the camera jumps there at zoom 15 without animation.
     */
    private void addMarker(String vehicleType, final LatLng destination) {
        Log.d("lf ImageLoader", "addMarker");
        ImageLoader.getInstance().loadImage(vehicleType, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                MarkerOptions markerOptions;
                Bitmap markerBitmap = Bitmap.createScaledBitmap(loadedImage, 150, 150, true);

                markerOptions = new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromBitmap(markerBitmap))
                        .position(destination)
                        .flat(true);
                if (mMap == null) {
                    return;
                }
                marker = mMap.addMarker(markerOptions);

                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(destination, 15);
                mMap.moveCamera(cameraUpdate);
            }
        });
    }

    /**
     * Slides the marker in a straight line in lat/lng from its current spot to toPosition over
     * interval ms, with one frame every 16 ms on handler, and starts a rotation toward the
     * bearing. At 15 s, t = 0.5 and the marker is halfway. When t reaches 1 the marker is hidden
     * or shown by hideMarker, and when shown the camera centres on it at the current zoom.
     */
    private void animateMarker(final Marker marker, final LatLng toPosition, final boolean hideMarker) {
        Log.d("lf animateMarker", "animateMarker" + marker);

        final long start = SystemClock.uptimeMillis();
        Projection proj = mMap.getProjection();
        // The start point makes a round trip through the projection to a screen pixel and back, so
        // it lands on the nearest pixel at the current zoom.
        Point startPoint = proj.toScreenLocation(marker.getPosition());
        final LatLng startLatLng = proj.fromScreenLocation(startPoint);
        PolylineOptions lineOptions = new PolylineOptions();
        lineOptions.width(5);
        lineOptions.color(Color.BLACK);
        lineOptions.geodesic(true);

        final Interpolator interpolator = new LinearInterpolator();
        rotateMarker(marker, (float) bearingBetweenLocations(marker.getPosition(), toPosition));
        lineOptions.add(startLatLng);
        // Storing the loop in the field lets a vehicle switch and onDestroy cancel it; a new call
        // replaces the field, so an older loop that is still running keeps posting itself until
        // its own t reaches 1.
        runnable = new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                float t = interpolator.getInterpolation((float) elapsed
                        / interval);
                double lng = t * toPosition.longitude + (1 - t) * startLatLng.longitude;
                double lat = t * toPosition.latitude + (1 - t)
                        * startLatLng.latitude;
                marker.setPosition(new LatLng(lat, lng));
                marker.setFlat(true);
                if (t < 1.0) {
                    // Post again 16ms later.
                    handler.postDelayed(this, 16);
                } else {
                    if (hideMarker) {
                        marker.setVisible(false);
                    } else {
                        marker.setVisible(true);
                        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(marker.getPosition(), mMap.getCameraPosition().zoom);
                        mMap.moveCamera(cameraUpdate);
                    }
                }

            }
        };
        handler.post(runnable);
    }

    /**
     * Returns the starting bearing from latLng1 to latLng2 in degrees clockwise from north, in the
     * range [0, 360). From (0,0) to (1,0): dLon is 0, y is 0 and x is positive, giving 0°, north.
     * From (0,0) to (0,1): y is positive and x is 0, giving 90°, east. An atan2 result of -90
     * becomes 270 after adding 360 and taking the modulo.
     */
    private double bearingBetweenLocations(LatLng latLng1, LatLng latLng2) {

        Log.d("lf bearing", "bearingBetweenLocations");
        double PI = 3.14159;
        double lat1 = latLng1.latitude * PI / 180;
        double long1 = latLng1.longitude * PI / 180;
        double lat2 = latLng2.latitude * PI / 180;
        double long2 = latLng2.longitude * PI / 180;

        double dLon = (long2 - long1);

        double y = Math.sin(dLon) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1)
                * Math.cos(lat2) * Math.cos(dLon);

        double brng = Math.atan2(y, x);

        brng = Math.toDegrees(brng);
        brng = (brng + 360) % 360;

        return brng;
    }

    /**
     * The target rotation is set on the first frame, and the loop repeats that same value every 16
     * ms for 1000 ms, keeping isMarkerRotating true so calls during that second are skipped. A
     * local Handler is used, so removeCallbacks on the field handler does not stop this loop.
     */
    private void rotateMarker(final Marker marker, final float toRotation) {
        Log.d("lf bearing", "rotateMarker");

        if (!isMarkerRotating) {
            final Handler handler = new Handler();
            final long start = SystemClock.uptimeMillis();
            final float startRotation = marker.getRotation();
            final long duration = 1000;

            final Interpolator interpolator = new LinearInterpolator();

            handler.post(new Runnable() {
                @Override
                public void run() {
                    isMarkerRotating = true;

                    long elapsed = SystemClock.uptimeMillis() - start;
                    float t = interpolator.getInterpolation((float) elapsed / duration);

                    marker.setRotation(toRotation);

                    if (t < 1.0) {
                        // Post again 16ms later.
                        handler.postDelayed(this, 16);
                    } else {
                        isMarkerRotating = false;
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Cycles the map type NORMAL → SATELLITE → TERRAIN → HYBRID → NORMAL with a matching icon,
        // and saves it as "type" for onMapReady to restore; any other type goes to NORMAL, and an
        // exception, for example before the map loads, is swallowed.
        if (v.getId() == R.id.imgSatellite) {
            try {

                if (mMap.getMapType() == GoogleMap.MAP_TYPE_NORMAL) {
                    mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                    mImgSatellite.setImageResource(R.drawable.ic_map_satellite);
                } else if (mMap.getMapType() == GoogleMap.MAP_TYPE_SATELLITE) {
                    mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                    mImgSatellite.setImageResource(R.drawable.ic_map_treasure);
                } else if (mMap.getMapType() == GoogleMap.MAP_TYPE_TERRAIN) {
                    mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                    mImgSatellite.setImageResource(R.drawable.ic_map_hybrid);
                } else {
                    mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    mImgSatellite.setImageResource(R.drawable.ic_map_normal);
                }
                editor.putInt("type", mMap.getMapType());
                editor.commit();
            } catch (Exception e) {
            }
        } else if (v.getId() == R.id.linDriverName) {

            String driver_name = txtDriverNameLabel.getText().toString();
            String mobile_num = txtDriverMobileLabel.getText().toString();

            // features is parsed as a decimal long, and the dialog opens only when every bit of
            // driverFeature is also set in it; otherwise the tap does nothing.
            if (vehicleData != null) {

                long driverFeature = 4398046511104L;
                if ((Long.parseLong(vehicleData.getFeatures()) & driverFeature) == driverFeature) {
                    showDialog(driver_name, mobile_num);
                }

            } else {
                Toast.makeText(getActivity(), "vehicle not available", Toast.LENGTH_SHORT).show();
            }

        }
    }

    private void showDialog(String driver_name, String mobilenumber) {
        final Dialog dialog = new Dialog(getActivity());

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.driver_dialog);
        final EditText edtDriverName = dialog.findViewById(R.id.driverName);
        final EditText edtDriverMobile = dialog.findViewById(R.id.driverMobile);
        // The form is pre-filled only when the label holds a real driver rather than the
        // placeholder.
        if (!driver_name.contains("Add Driver")) {
            edtDriverName.setText(driver_name);
            edtDriverMobile.setText(mobilenumber);
        }


        dialog.show();
        Button btnSave = dialog.findViewById(R.id.btnSave);
        Button btnCancel = dialog.findViewById(R.id.btnCancel);

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drivername = edtDriverName.getText().toString().trim();
                driverMobile = edtDriverMobile.getText().toString().trim();

                // Requires a non-empty trimmed name and a trimmed mobile of exactly 10 characters;
                // only the length is checked, so " 98765 43210 " trims to 11 characters and is
                // rejected. The dialog closes after every Save tap, rejected input included.
                if (TextUtils.isEmpty(drivername)) {
                    Toast.makeText(getActivity(), "Drive Name Should Not be Empty.", Toast.LENGTH_LONG).show();
                } else if (driverMobile.length() != 10) {

                    Toast.makeText(getActivity(), "Mobile should be 10 digit", Toast.LENGTH_LONG).show();
                } else {

                    if (!TextUtils.isEmpty(drivername) && driverMobile.length() == 10) {
                        setDriverDetils(vehicleData.getImei());
                    }
                }

                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.livetracking, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Opens the notification screen with this fragment as target and request code 101; the
        // host activity must be a DashboardActivity.
        if (item.getItemId() == R.id.notify) {

            PushNotificationFragment pushNotificationFragment = new PushNotificationFragment();
            pushNotificationFragment.setTargetFragment(LiveTrackingFragment.this, 101);
            ((DashboardActivity) getActivity()).addFragment(pushNotificationFragment, "NOTIFICATION");

        }

        // Flips the traffic layer using count as the state and saves it as "status" for
        // onMapReady; the map must already be loaded.
        if (item.getItemId() == R.id.traffic) {

            if (count == 0) {

                mMap.setTrafficEnabled(true);
                count = 1;


            } else {

                mMap.setTrafficEnabled(false);
                count = 0;
            }


            editor.putBoolean("status", count == 1);
            editor.commit();
        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * Rebuilds the shared names list in place from vehicleDataList and returns the same instance,
     * with one name per vehicle in list order and duplicates kept.
     */
    private ArrayList<String> getVehicleNames() {
        vehicleNamesArrayList.clear();
        for (VehicleData vehicleData : vehicleDataList) {
            vehicleNamesArrayList.add(vehicleData.getDeviceId());
        }
        return vehicleNamesArrayList;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        autoCompleteTextView.showDropDown();
        return false;
    }

    /**
     * Uses the spherical law of cosines: the central angle in degrees times 60 nautical miles per
     * degree times 1.1515 statute miles per nautical mile, so the result is in statute miles.
     * Swapping the two points gives the same value.
     */
    private double distance(double lat1, double lon1, double lat2, double lon2) {

        Log.d("lf bearing", "distance");

        double theta = lon1 - lon2;
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
        dist = Math.acos(dist);
        dist = rad2deg(dist);
        dist = dist * 60 * 1.1515;

        return (dist);
    }

    //This function converts decimal degrees to radians
    private double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    //This function converts radians to decimal degrees
    private double rad2deg(double rad) {
        return (rad * 180 / Math.PI);
    }

    //for gps permission



    private void checkLocationPermission() {

        // Acts only when fine location is not granted: it shows the explanation dialog when the
        // system asks for a rationale, otherwise it requests straight away, and both paths use the
        // same request code that onRequestPermissionsResult checks for.
        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                // Show an explanation to the user *asynchronously*
                // After the user
                // sees the explanation, try again to request the permission.
                new AlertDialog.Builder(requireActivity())
                        .setTitle("Location Permission Needed")
                        .setMessage("This app needs the Location permission, please accept to use location functionality")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                //Prompt the user once explanation has been shown
                                ActivityCompat.requestPermissions(requireActivity(),
                                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                        MY_PERMISSIONS_REQUEST_LOCATION);
                            }
                        })
                        .create()
                        .show();
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(requireActivity(),
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);
            }
        }
    }

    /**
     * An empty grantResults means the request was cancelled and is treated as denied. On a grant,
     * a client is built only if none exists and the location layer is enabled; polling is not
     * started here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted, enable the location layer
                    if (ContextCompat.checkSelfPermission(requireActivity(),
                            Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                        if (mGoogleApiClient == null) {
                            buildGoogleApiClient();
                        }
                        mMap.setMyLocationEnabled(true);
                    }

                } else {
                    Toast.makeText(requireActivity(), "permission denied", Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }
}
