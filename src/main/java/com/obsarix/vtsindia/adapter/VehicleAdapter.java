/*
 * Shows the user's vehicles as list rows and wires each row's taps to the vehicle actions. Each
 * row shows the distance covered today, the last packet time, a status line, the address, and
 * battery, power, GPS and ignition icons. Taps open the live map after a location permission
 * check, the vehicle details screen, a speedometer, a renewal link, or engine and beep commands
 * sent through WebApis. filter rebuilds the shown list from a copy taken at construction and
 * refreshes the rows. A successful command ends in a dialog whose OK button calls back the
 * vehicalStatusUpdated owner so it can reload.
 */
package com.obsarix.vtsindia.adapter;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.github.anastr.speedviewlib.SpeedView;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obsarix.vtsindia.R;
import com.obsarix.vtsindia.activity.DashboardActivity;
import com.obsarix.vtsindia.fragment.AllVehicleDetailsFragment;
import com.obsarix.vtsindia.fragment.LiveTrackingFragment;
import com.obsarix.vtsindia.fragment.OneVehicleDetailsFragment;
import com.obsarix.vtsindia.pojo.UserData;
import com.obsarix.vtsindia.pojo.VehicleData;
import com.obsarix.vtsindia.utils.AppSettings;
import com.obsarix.vtsindia.utils.IOUtils;
import com.obsarix.vtsindia.utils.Localehelper;
import com.obsarix.vtsindia.utils.WebApis;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class VehicleAdapter extends BaseAdapter {

    /**
     * Set as the target fragment, with request code 101, of the detail and live tracking screens
     * this adapter opens.
     */
    private final AllVehicleDetailsFragment allVehicleDetailsFragment;
    /**
     * Plain context, used for views, drawables, toasts, dialogs and starting activities. The
     * exact-class test against DashboardActivity decides whether screens can be opened at all.
     */
    private Context context;
    /**
     * Locale-wrapped copy of context, rebuilt on every getView from the saved "Language"
     * preference. It only feeds resources for the row labels.
     */
    private Context mcontext;
    Resources resources;
    SharedPreferences preferences;
    vehicalStatusUpdated vehicalStatusUpdated;
    private UserData userData;
    /**
     * The same list object the caller passed in, not a copy, so filter clears and refills the
     * caller's list too. getCount and getView read from it.
     */
    private final ArrayList<VehicleData> vehicleArrayList;
    /**
     * Snapshot of every vehicle taken in the constructor and never changed afterwards. filter uses
     * it as the source, so nothing is lost however narrow a search gets.
     */
    private ArrayList<VehicleData> allVehicles = null;
    private final LayoutInflater inflater;

    /**
     * Callback to the owner, fired only from the OK button of a success dialog, so the owner can
     * reload vehicle states after an engine or beep command.
     */
    public interface vehicalStatusUpdated {

        void updateStatus();
    }


    /**
     * Keeps the caller's list as the displayed list and copies its current contents into
     * allVehicles for filtering. Vehicles the caller adds to its list later are shown, but filter
     * will not find them.
     */
    public VehicleAdapter(Context context, ArrayList<VehicleData> vehicleList, AllVehicleDetailsFragment allVehicleDetailsFragment, vehicalStatusUpdated vehicalStatusUpdated) {
        this.allVehicleDetailsFragment = allVehicleDetailsFragment;
        this.vehicleArrayList = vehicleList;
        this.allVehicles = new ArrayList<>();
        this.allVehicles.addAll(vehicleList);
        this.context = context;
        this.vehicalStatusUpdated = vehicalStatusUpdated;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Log.d("childAccountArrayList: ", String.valueOf(vehicleList));
    }

    @Override
    public int getCount() {
        return vehicleArrayList.size();
    }

    @Override
    public Object getItem(int position) {

        return null;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    /**
     * Binds one row. It reloads the stored user and the language-specific resources on every call,
     * inflates and caches the row views only when no recycled view is given, then fills every
     * widget and replaces every click listener from the vehicle at this position.
     */
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // Read fresh on each bind because the command URLs built in the vehicle image dialog take
        // the account id and password from this field.
        userData = new AppSettings(context).getUser();
        ViewHolder holder = new ViewHolder();
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String language = preferences.getString("Language", "");
        Log.d("onCreateView: ", language);
        // An empty stored language is passed on unchanged to Localehelper. The localized resources
        // only set the fixed labels below, so a recycled row keeps the labels it was inflated
        // with.
        mcontext = Localehelper.setLocale(context, language);
        resources = mcontext.getResources();
        if (view == null) {

            view = inflater.inflate(R.layout.allvehiclelistviewlayout, parent, false);
            holder.equipmentType = view.findViewById(R.id.txtEquipmentType);
            holder.total = view.findViewById(R.id.totaltxt);
            holder.vehicleNo = view.findViewById(R.id.txtVehicleNo);
            holder.status = view.findViewById(R.id.status);
            holder.txtACStatus = view.findViewById(R.id.txtACstatus);
            holder.btnAddress = view.findViewById(R.id.gpsBtn);
            holder.btnGps = view.findViewById(R.id.gpsImgBtn);
            holder.btnGps.setText(resources.getString(R.string.gps));
            holder.imgVehicle = view.findViewById(R.id.imgVehicle);
            holder.btnBattery = view.findViewById(R.id.batteryImgBtn);
            holder.btnBattery.setText(resources.getString(R.string.battery));
            holder.btnPower = view.findViewById(R.id.powerBtn);
            holder.btnPower.setText(resources.getString(R.string.power));
            holder.btnIgnition = view.findViewById(R.id.ignitionBtn);
            holder.btnIgnition.setText(resources.getString(R.string.igintion));
            holder.today = view.findViewById(R.id.today);
            holder.today.setText(resources.getString(R.string.today));
            holder.imgLock = view.findViewById(R.id.imgLock);
            holder.imgRenew = view.findViewById(R.id.imgRenew);
            holder.liToday = view.findViewById(R.id.liToday);
            holder.txtValidPacketTimeStamp = view.findViewById(R.id.txtValidPacketTimeStamp);
            // Storing the holder on the view lets a recycled row skip the findViewById lookups and
            // reuse the same widgets.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final VehicleData vehicle = vehicleArrayList.get(position);
        holder.equipmentType.setText(vehicle.getEquipmentType());
        // Today's odometer string is parsed as a double and padded to two digits on each side of
        // the point, e.g. "5.3" becomes "05.30 Km". A non-numeric value throws here.
        holder.total.setText(new DecimalFormat("00.00").format(Double.parseDouble(vehicle.getTodaysODO())) + " Km");
        holder.vehicleNo.setText(vehicle.getDeviceId());
        String validPacketTimeStamp = vehicle.getValidPacketTimeStamp();
        // The packet timestamp is in seconds and is multiplied by 1000 for a millisecond date,
        // e.g. "1700" becomes 1700000 ms.
        String time = IOUtils.getDate(Long.parseLong(validPacketTimeStamp) * 1000);
        holder.txtValidPacketTimeStamp.setText(time);

        String status = vehicle.getStatus();

        // An empty address shows "N/A" instead of a blank button.
        if (vehicle.getAddress().equals("")) {
            holder.btnAddress.setText("N/A");

        } else {
            holder.btnAddress.setText(vehicle.getAddress());

        }

        // Parsing or status errors in this block are caught and printed, so the rest of the row
        // still binds.
        try {

            String speedometer = vehicle.getSpeed();
            String speed = "";
            if (!TextUtils.isEmpty(speedometer)) {
                // Only the exact text "0.0" counts as stopped and adds no speed. Any other value
                // is formatted, so "0" still shows "0.0 km/hr".
                if (speedometer.equalsIgnoreCase("0.0")) {
                    speed = "";
                } else {
                    double actualSpeed = Double.parseDouble(speedometer);
                    DecimalFormat df = new DecimalFormat("#.##");
                    speed = df.format(actualSpeed);
                    // The rounded text is turned back into a Double before the unit is added, so
                    // "60" shows as "60.0 km/hr" and "42.456" as "42.46 km/hr".
                    speed = Double.valueOf(speed) + " km/hr";
                }
            }

            // A waiting message, when present, replaces the normal status. Speed is appended only
            // when the status is neither "In-Active" nor "No GPS".
            if (TextUtils.isEmpty(vehicle.getWaitingStatusMessage())) {
                if (!vehicle.getStatus().equalsIgnoreCase("In-Active") && !vehicle.getStatus().equalsIgnoreCase("No GPS")) {
                    holder.status.setText(vehicle.getStatusMessage() + " " + speed);
                } else {
                    holder.status.setText(vehicle.getStatusMessage());
                }
            } else {
                holder.status.setText(vehicle.getWaitingStatusMessage());
            }

            // Running rows get an underlined, clickable status that opens the speedometer. The
            // else branch clears the flags and listener because a recycled row would otherwise
            // keep them from a running vehicle.
            if (vehicle.getStatus().contains("Running")) {
                holder.status.setPaintFlags(holder.status.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                holder.status.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    SpeedometerDialog(vehicle.getSpeed());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                );
            } else {
                holder.status.setPaintFlags(0);
                holder.status.setOnClickListener(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(vehicle.getD1Description())) {
            holder.txtACStatus.setText(vehicle.getD1Description());
        } else {
            holder.txtACStatus.setText("");
        }

        // The renew button shows only when a URL message exists. Its listener runs the scheme
        // check only at tap time.
        if (vehicle.getUrlMsg() != null && !TextUtils.isEmpty(vehicle.getUrlMsg())) {
            holder.imgRenew.setVisibility(View.VISIBLE);
            holder.imgRenew.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            String url = vehicle.getUrlMsg();
                            // Only http and https links are opened in a viewer. Anything else just
                            // shows a toast.
                            if (url.startsWith("https://") || url.startsWith("http://")) {
                                Uri webpage = Uri.parse(url);
                                Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                                // FLAG_ACTIVITY_NEW_TASK lets the view intent start from any kind
                                // of context.
                                intent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            } else {
                                Toast.makeText(context, "Invalid Url", Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
            );
        } else {
            holder.imgRenew.setVisibility(View.GONE);
        }

        // RGB_565 uses two bytes per pixel instead of four. The icon is cached in memory and on
        // disk, so recycled rows reload it cheaply.
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        ImageLoader.getInstance().displayImage(vehicle.getEquipmentIcon(), holder.imgVehicle, options);

        // The battery text shows the raw number, and a negative value hides the button. The icon
        // buckets are 0–24, 25–49, 50–74, 75–99 and exactly 100. A value above 100 matches no
        // branch, so the button shows with the icon already set on the view.
        if (vehicle.getBatteryPercent() != null) {
            holder.btnBattery.setText(vehicle.getBatteryPercent() + "");
            holder.btnBattery.setVisibility(View.VISIBLE);
            if (vehicle.getBatteryPercent() < 0) {
                holder.btnBattery.setVisibility(View.GONE);
            } else if (vehicle.getBatteryPercent() >= 0 && vehicle.getBatteryPercent() < 25) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.ic_0_to_25_battery);
                holder.btnBattery.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            } else if (vehicle.getBatteryPercent() >= 25 && vehicle.getBatteryPercent() < 50) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.ic_low_battery);
                holder.btnBattery.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            } else if (vehicle.getBatteryPercent() >= 50 && vehicle.getBatteryPercent() < 75) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.ic_half_battery);
                holder.btnBattery.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            } else if (vehicle.getBatteryPercent() >= 75 && vehicle.getBatteryPercent() < 100) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.ic_50_to_75_battery);
                holder.btnBattery.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            } else if (vehicle.getBatteryPercent() == 100) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.ic_full_battery);
                holder.btnBattery.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            }
        } else {
            holder.btnBattery.setVisibility(View.GONE);
        }

        // Power turns gray when a power cut is recorded and the packet came less than 240 seconds
        // after it. For example, a packet at 1000 and a cut at 800 give a difference of 200, which
        // is gray. A cut at 700 gives 300, which is green.
        if (vehicle.getLastPowerCutTime() != null && Long.parseLong(vehicle.getLastPowerCutTime()) > 0 && (Long.parseLong(vehicle.getValidPacketTimeStamp()) - Long.parseLong(vehicle.getLastPowerCutTime()) < 240)) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.img_power_gray);
            holder.btnPower.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        } else {
            Drawable drawable = context.getResources().getDrawable(R.drawable.img_power_green);
            holder.btnPower.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }

        // GPS turns gray when the last no-signal time is positive and not earlier than the last
        // valid packet. That means no valid fix has arrived since the signal was lost.
        if (vehicle.getLastNoGpsSignalTime() != null && Long.parseLong(vehicle.getLastNoGpsSignalTime()) > 0 && (Long.parseLong(vehicle.getLastNoGpsSignalTime()) >= Long.parseLong(vehicle.getValidPacketTimeStamp()))) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.img_gps_gray);
            holder.btnGps.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        } else {
            Drawable drawable = context.getResources().getDrawable(R.drawable.img_gps_green);
            holder.btnGps.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }

        // Ignition is green only for "On", ignoring case. Any other value is gray.
        if (vehicle.getIgnitionStatus().equalsIgnoreCase("On")) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.img_ignition_green);
            holder.btnIgnition.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        } else {
            Drawable drawable = context.getResources().getDrawable(R.drawable.img_ignition_gray);
            holder.btnIgnition.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }

        // Tapping the address asks for the location permissions first. The live tracking screen
        // opens only from the permission callback.
        holder.btnAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPermission(vehicle);
            }
        });

        // Opens the single-vehicle details screen for this row, with the vehicle passed as a
        // serializable argument.
        holder.liToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("onClick: ", String.valueOf(context.getClass()));
                Log.d("onClick: ", String.valueOf(context));
                Bundle bundle = new Bundle();
                bundle.putSerializable("VehicleData", vehicle);
                OneVehicleDetailsFragment oneVehicleDetailsFragment = new OneVehicleDetailsFragment();
                oneVehicleDetailsFragment.setTargetFragment(allVehicleDetailsFragment, 101);
                oneVehicleDetailsFragment.setArguments(bundle);
                // Stored in a static field of DashboardActivity with underscores turned into
                // spaces, e.g. "MH_12" becomes "MH 12".
                DashboardActivity.vtypename = vehicle.getDeviceId().replace("_", " ");
                // The fragment is added only when context's class is exactly DashboardActivity. A
                // subclass or other host makes the tap do nothing beyond setting vehictypename
                // above.
                if (context.getClass() == DashboardActivity.class) {
                    FragmentTransaction mFragmentTransaction = ((DashboardActivity) context).getSupportFragmentManager().beginTransaction();
                    // The fragment is added over the list rather than replacing it, and the back
                    // stack entry lets Back return to the list.
                    mFragmentTransaction.add(R.id.container, oneVehicleDetailsFragment, oneVehicleDetailsFragment.getClass().getName());
                    mFragmentTransaction.addToBackStack(null);
                    mFragmentTransaction.commit();
                }

            }
        });

        // The vehicle image opens an action dialog only when the vehicle supports an engine
        // command, a beep, or both. Otherwise the tap does nothing.
        holder.imgVehicle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int bit = 0;
                // Features must parse as a long, e.g. "18" has 18 & 16 = 16, so the engine action
                // is offered.
                long feature = Long.parseLong(vehicle.getFeatures());
                if ((feature & (1 << 4)) == (1 << 4)) {
                    // bit 4 of the features flags enables the engine start/stop action
                    bit = 1;
                }
                // Beep is offered only for device type "EG02", ignoring case.
                boolean canBeep = vehicle.getDeviceType().equalsIgnoreCase("EG02");
                boolean checkLock = vehicle.getIsLocked().equalsIgnoreCase("0");
                AlertDialog.Builder builder = new AlertDialog.Builder(v.getRootView().getContext());
                builder.setCancelable(true);
                if (canBeep || bit != 0) {
                    builder.setMessage("Please select the action as below");
                    if (bit != 0) {
                        String tempLock = "0";
                        String btnText = "Start Engine";
                        // The engine button reflects the stored statusLang. "1" labels it "Stop
                        // Engine" and sends flag "1". Null or anything else labels it "Start
                        // Engine" and sends "0".
                        if (vehicle.getStatusLang() != null && vehicle.getStatusLang().equalsIgnoreCase("1")) {
                            tempLock = "1";
                            btnText = "Stop Engine";
                        }
                        String finalIsResume = tempLock;
                        builder.setPositiveButton(btnText, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The GET path carries the account id, password, IMEI, the flag
                                // chosen above and the device type as path segments.
                                String url = "http://203.0.113.10/mobile_v2_ec_apps/api/v3/stopvehicle/" + userData.getAccountId() + "/" + userData.getPassword() + "/" + vehicle.getImei() + "/" + finalIsResume + "/" + vehicle.getDeviceType();
                                WebApis.ApiCall(context, url, null, null, Request.Method.GET,
                                        new com.android.volley.Response.Listener() {
                                            @Override
                                            public void onResponse(Object response) {
                                                try {
                                                    final JSONObject jsonObject = (JSONObject) response;
                                                    // On "success" the stored statusLang is flipped
                                                    // locally: null or "0" becomes "1", and "1" becomes
                                                    // "0". The next dialog then offers the opposite
                                                    // action without a reload.
                                                    if (jsonObject.getString("apiResult").equalsIgnoreCase("success")) {
                                                        if (vehicle.getStatusLang() == null) {
                                                            vehicle.setStatusLang("1");
                                                        } else {
                                                            if (vehicle.getStatusLang().equals("1")) {
                                                                vehicle.setStatusLang("0");
                                                            } else {
                                                                vehicle.setStatusLang("1");
                                                            }
                                                        }
                                                        // The same vehicle object is written back at the
                                                        // position captured when this row was bound.
                                                        vehicleArrayList.set(position, vehicle);
                                                        showDialog(jsonObject.getString("message"), true);
                                                    } else {
                                                        showDialog(jsonObject.getString("message"), false);
                                                    }

                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }, new com.android.volley.Response.ErrorListener() {
                                            @Override
                                            public void onErrorResponse(VolleyError error) {
                                                IOUtils.showToast(context, error.getMessage());
                                            }
                                        });
                                // The action dialog is dismissed as soon as the request is queued.
                                // The result appears later in showDialog, or as a toast on error.
                                dialog.dismiss();
                            }
                        });
                    }
                    // Beep uses the negative button slot, so with both actions the dialog shows
                    // two buttons.
                    if (canBeep) {
                        builder.setNegativeButton("Beep", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The beep command path is fixed apart from the account id,
                                // password and IMEI, and does not depend on the device type.
                                String url = "http://203.0.113.10/mobile_v2_ec_apps/api/v3/sendCmdToDevice/" + userData.getAccountId() + "/" + userData.getPassword() + "/" + vehicle.getImei()
                                        + "/FINDhash/eg02";
                                WebApis.ApiCall(context, url, null, null, Request.Method.GET,
                                        new com.android.volley.Response.Listener() {
                                            @Override
                                            public void onResponse(Object response) {
                                                try {
                                                    final JSONObject jsonObject = (JSONObject) response;

                                                    if (jsonObject.getString("apiResult").equalsIgnoreCase("success")) {

                                                        showDialog(jsonObject.getString("message"), true);
                                                    } else {
                                                        showDialog(jsonObject.getString("message"), false);
                                                    }

                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }, new com.android.volley.Response.ErrorListener() {
                                            @Override
                                            public void onErrorResponse(VolleyError error) {
                                                IOUtils.showToast(context, error.getMessage());
                                            }
                                        });
                                dialog.dismiss();
                            }
                        });
                    }
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
            }
        });


        return view;

    }

    // Filters the list by device id
    public void filter(String charText) {
        // Matching is a case-insensitive substring test on the device id in the default locale. An
        // empty query restores every vehicle from the snapshot.
        charText = charText.toLowerCase(Locale.getDefault());
        // The displayed list is emptied before refilling, so results never pile up across calls.
        vehicleArrayList.clear();
        if (charText.length() == 0) {
            vehicleArrayList.addAll(allVehicles);
        } else {
            for (VehicleData vehicle : allVehicles) {
                if (vehicle.getDeviceId().toLowerCase(Locale.getDefault()).contains(charText)) {
                    vehicleArrayList.add(vehicle);
                }
            }
        }
        // Refreshes the list view so getCount and getView pick up the new contents.
        notifyDataSetChanged();

    }

    /**
     * Shows a speedometer gauge in a dialog set to the given speed. The text must parse as a
     * float, or parseFloat throws a NumberFormatException.
     */
    private void SpeedometerDialog(String speedData) throws IOException {
        final AlertDialog builder = new AlertDialog.Builder(context).create();

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because the dialog supplies its own container.
        View speedView = inflater.inflate(R.layout.speed_dialog_card, null);
        builder.setView(speedView);

        SpeedView speedometer = speedView.findViewById(R.id.speedview);
        ImageView imgClose = speedView.findViewById(R.id.imgclose);

        speedometer.speedTo(Float.parseFloat(speedData));
        builder.show();

        // The close icon is the way out built into the card. The dialog from create() is also
        // cancelable by default.
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismiss();
            }
        });
    }

    /**
     * Shows the server message. On success, OK first tells the owner through vehicalStatusUpdated
     * to refresh. On failure, OK does nothing extra beyond the dialog's own dismissal.
     */
    public void showDialog(String msg, Boolean isSuccess) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msg);
        builder.setCancelable(true);
        builder.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id1) {
                        if (isSuccess) {
                            vehicalStatusUpdated.updateStatus();
                            dialog.dismiss();
                        }

                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Requests fine and coarse location together through Dexter. When both are granted, it opens
     * the live tracking screen under the same DashboardActivity exact-class rule as the details
     * screen.
     */
    private void onPermission(final VehicleData vehicle) {
        Dexter.withContext(context)
                .withPermissions(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // Both checks below run independently. A report with everything granted
                        // opens the map, and one with a permanent denial offers the settings
                        // dialog.
                        if (report.areAllPermissionsGranted()) {
                            Log.d("onClick: ", String.valueOf(context.getClass()));
                            Log.d("onClick: ", String.valueOf(context));
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("VehicleData", vehicle);
                            LiveTrackingFragment liveTrackingFragment = new LiveTrackingFragment();
                            liveTrackingFragment.setTargetFragment(allVehicleDetailsFragment, 101);
                            liveTrackingFragment.setArguments(bundle);
                            if (context.getClass() == DashboardActivity.class) {
                                FragmentTransaction mFragmentTransaction = ((DashboardActivity) context).getSupportFragmentManager().beginTransaction();
                                mFragmentTransaction.add(R.id.container, liveTrackingFragment, liveTrackingFragment.getClass().getName());
                                mFragmentTransaction.addToBackStack(null);
                                mFragmentTransaction.commit();
                            }
                        }
                        // check for permanent denial of any permission
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            // show alert dialog navigating to Settings
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setMessage("It needs Location permission for scanning Code.");
                            builder.setTitle("Permission Needed");
                            builder.setCancelable(true);
                            // Opens this app's system settings page, the only place left to grant
                            // a permanently denied permission.
                            builder.setPositiveButton("Okay", (dialog, which) -> {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                                intent.setData(uri);
                                context.startActivity(intent);
                                dialog.dismiss();
                            });
                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continuing the request lets the system permission prompt appear again
                        // without a custom explanation first.
                        token.continuePermissionRequest();
                    }
                }).onSameThread()
                .check();
    }

    /**
     * Caches one row's widgets so recycled rows can be rebound without repeated view lookups.
     */
    static class ViewHolder {

        TextView equipmentType;
        TextView total;
        TextView vehicleNo;
        TextView status;
        TextView txtACStatus;
        Button btnAddress;
        Button btnGps;
        ImageView imgVehicle;
        Button btnBattery;
        Button btnPower;
        Button btnIgnition;
        TextView today;
        ImageView imgLock;
        Button imgRenew;
        LinearLayout liToday;
        TextView txtValidPacketTimeStamp;
    }
}
