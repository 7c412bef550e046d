/*
 * Covers the dashboard's status summary and the vehicle lists it opens. summary() opens the
 * activity and waits for the status list. vehicles() clicks the summary entry of a status and
 * waits for AllVehicleDetailsFragment's list. row() renders rows until it finds the requested
 * vehicle id. From a row, the tests check its figures and its links to the speed dialog, the
 * renewal page, the engine and beep commands, live tracking and today's details. answer() presses
 * a dialog button and returns the message of the dialog that follows.
 */
package com.obsarix.vtsindia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.github.anastr.speedviewlib.SpeedView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.obsarix.vtsindia.AppTest;
import com.obsarix.vtsindia.R;
import com.obsarix.vtsindia.activity.DashboardActivity;
import com.obsarix.vtsindia.pojo.VehicleData;
import com.obsarix.vtsindia.utils.AppSettings;
import com.obsarix.vtsindia.utils.IOUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class VehicleScreensTest extends AppTest {
    private DashboardActivity activity;

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private ListView summary() {
        activity = admin();
        ListView list = activity.findViewById(R.id.listStatus);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    /** Opens the list of one status from the summary and waits for its rows. */
    private ListView vehicles(String status) {
        // The summary is opened only when no activity exists yet, so a test can reach a list again
        // without restarting.
        ListView summary = activity == null ? summary() : activity.findViewById(R.id.listStatus);
        for (int i = 0; i < summary.getAdapter().getCount(); i++) {
            // Matching the status followed by " :" selects an entry such as Running : 2 and not
            // one whose label merely begins with the same word.
            if (summary.getAdapter().getItem(i).toString().startsWith(status + " :")) {
                summary.performItemClick(null, i, 0);
            }
        }
        waitFor(() -> shown(activity) instanceof AllVehicleDetailsFragment
                && shown(activity).getView().<ListView>findViewById(R.id.listVehicles).getAdapter() != null);
        return shown(activity).getView().findViewById(R.id.listVehicles);
    }

    private View row(ListView list, String deviceId) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is rendered fresh with no convertView. The search stops at the first
            // matching vehicle id and fails the test when none matches.
            View row = adapter.getView(i, null, list);
            if (text(row, R.id.txtVehicleNo).equals(deviceId)) {
                return row;
            }
        }
        throw new AssertionError(deviceId + " not listed");
    }

    private static boolean near(LatLng at, LatLng... fixes) {
        for (LatLng fix : fixes) {
            if (Math.abs(at.latitude - fix.latitude) < 1e-5 && Math.abs(at.longitude - fix.longitude) < 1e-5) {
                return true;
            }
        }
        return false;
    }

    /** Opens live tracking from the vehicle's address; waits until its marker is at one of the fixes. */
    private void trackFromAddress(String status, String deviceId, LatLng... fixes) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        row(vehicles(status), deviceId).findViewById(R.id.gpsBtn).performClick();
        waitFor(() -> shown(activity) instanceof LiveTrackingFragment);
        // A one-element array holds the map because a lambda can only capture an effectively final
        // local.
        GoogleMap[] map = new GoogleMap[1];
        shown(activity).getView().<MapView>findViewById(R.id.map).getMapAsync(googleMap -> map[0] = googleMap);
        waitFor(() -> map[0] != null && !map[0].getMarkers().isEmpty() && near(map[0].getMarkers().get(0).getPosition(), fixes));
    }

    private String answer(AlertDialog choice, int button) {
        AlertDialog before = choice;
        choice.getButton(button).performClick();
        // The command's result arrives as a new AlertDialog, so the wait ends once the latest
        // dialog is no longer the one just answered.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void summaryCountsEachStatusAndOpensItsVehicles() {
        ListView list = summary();
        // The summary has four status entries, and all five vehicles are saved in AppSettings once
        // it loads.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("Running : 2", list.getAdapter().getItem(0));
        assertEquals("Stopped : 1", list.getAdapter().getItem(1));
        assertEquals(5, new AppSettings(activity).getVehicles().getVehicles().size());
        assertTrue(activity.<TextView>findViewById(R.id.txtLastScan).getText().toString().startsWith("Last scan: "));

        ListView vehicles = vehicles("Running");
        // Opening a list records its status in the static DashboardActivity.vtype and shows the
        // status as the heading.
        assertEquals("Running", DashboardActivity.vtype);
        assertEquals("Running", heading(activity));
        assertEquals(2, vehicles.getAdapter().getCount());
    }

    @Test
    public void rowShowsTheVehicleFigures() {
        View row = row(vehicles("Running"), "MH12_AB_1234");
        assertEquals("Truck", text(row, R.id.txtEquipmentType));
        assertEquals("12.50 Km", text(row, R.id.totaltxt));
        // The packet time is formatted by IOUtils.getDate, so the expected text follows whatever
        // zone and pattern it uses.
        assertEquals(IOUtils.getDate(1797500000000L), text(row, R.id.txtValidPacketTimeStamp));
        assertEquals("MG Road, Pune", text(row, R.id.gpsBtn));
        // The status joins the since-time text with the rounded speed.
        assertEquals("Running since 10:05 42.46 km/hr", text(row, R.id.status));
        assertEquals("AC On", text(row, R.id.txtACstatus));
        // The battery button shows the percent as a decimal, 80.0.
        assertEquals("80.0", text(row, R.id.batteryImgBtn));
        assertEquals(View.GONE, row.findViewById(R.id.imgRenew).getVisibility());

        row.findViewById(R.id.status).performClick();
        AlertDialog speed = ShadowAlertDialog.getLatestAlertDialog();
        // The speed dialog's gauge gets the raw speed, 42.456, unrounded.
        assertEquals(42.456f, speed.<SpeedView>findViewById(R.id.speedview).getSpeed(), 0.001);
    }

    @Test
    public void rowOfAStoppedVehicleShowsNoAddressAndItsRenewLink() {
        View row = row(vehicles("Stopped"), "MH12_CD_5678");
        assertEquals("N/A", text(row, R.id.gpsBtn));
        // A stopped vehicle with no address shows N/A, and its status keeps the trailing space of
        // a missing speed.
        assertEquals("Stopped since 09:40 ", text(row, R.id.status));
        assertEquals(View.VISIBLE, row.findViewById(R.id.imgRenew).getVisibility());
        // The renewal link starts an activity whose data ends with the vehicle's id.
        row.findViewById(R.id.imgRenew).performClick();
        assertEquals("https://renew.metrofleet.test/MH12_CD_5678",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void searchFiltersTheListByDeviceId() {
        ListView list = vehicles("Running");
        shown(activity).getView().<EditText>findViewById(R.id.edtSearch).setText("jk");
        assertEquals(1, list.getAdapter().getCount());
        row(list, "MH12_JK_7890");
        // Clearing the search restores both running vehicles.
        shown(activity).getView().<EditText>findViewById(R.id.edtSearch).setText("");
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void engineCommandReachesTheServerAndReloadsTheList() {
        ListView list = vehicles("Running");
        row(list, "MH12_AB_1234").findViewById(R.id.imgVehicle).performClick();
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Stop Engine", choice.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Confirming Stop Engine sends the command and produces a result dialog naming the
        // vehicle.
        assertEquals("Engine stop command sent to MH12_AB_1234", answer(choice, DialogInterface.BUTTON_POSITIVE));

        ListAdapter before = list.getAdapter();
        // Dismissing the result reloads the list with a new adapter. After that the vehicle offers
        // Start Engine, which reflects the state the server now reports.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getAdapter() != before);
        row(list, "MH12_AB_1234").findViewById(R.id.imgVehicle).performClick();
        assertEquals("Start Engine", ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void beepReachesAnEg02Device() {
        row(vehicles("Stopped"), "MH12_CD_5678").findViewById(R.id.imgVehicle).performClick();
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        // For this vehicle the engine button is hidden and the negative button sends a beep
        // instead.
        assertEquals(View.GONE, choice.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        assertEquals("Beep command sent to MH12_CD_5678", answer(choice, DialogInterface.BUTTON_NEGATIVE));
    }

    @Test
    public void addressOpensLiveTrackingOfThatVehicle() {
        // its marker is placed at a fix of its own whether the first answer or the map comes first
        trackFromAddress("Running", "MH12_JK_7890", new LatLng(18.59, 73.81), new LatLng(18.56, 73.78));
        // The vehicle reaches the live tracking screen as a Serializable argument under the
        // VehicleData key.
        assertEquals("MH12_JK_7890", ((VehicleData) shown(activity).getArguments().getSerializable("VehicleData")).getDeviceId());
        assertEquals(activity.getString(R.string.drawer_lt), heading(activity));
        assertEquals("MH12_JK_7890", shown(activity).getView().<TextView>findViewById(R.id.txtautocomplete).getText().toString());
    }

    @Test
    public void liveTrackingOfAVehicleWithoutALastFixPlacesItAtItsFix() {
        // A vehicle in the No GPS list still gets its marker placed at its one reported fix.
        trackFromAddress("No GPS", "MH14_GH_3456", new LatLng(18.598, 73.763));
        // The km figure is padded to two integer digits, as in 07.25 Km.
        assertEquals("07.25 Km", shown(activity).getView().<TextView>findViewById(R.id.txtKm).getText().toString());
    }

    @Test
    public void todayOpensTheVehicleFiguresOfToday() {
        row(vehicles("Running"), "MH12_AB_1234").findViewById(R.id.liToday).performClick();
        waitFor(() -> shown(activity) instanceof OneVehicleDetailsFragment);
        // The screen's heading is the vehicle id with underscores replaced by spaces.
        assertEquals("MH12 AB 1234", heading(activity));
        View view = shown(activity).getView();
        assertEquals("Today's KM: 12.50 Km", text(view, R.id.txtTodayKm));
        assertEquals("Ignition On: 2 hr 3 min 4 sec", text(view, R.id.txtIgnitionOn));
        assertEquals("Idle: 1 hr 2 min 5 sec", text(view, R.id.txtIdle));
        assertEquals("Waiting: 0 hr 10 min 0 sec", text(view, R.id.txtWaiting));
        assertNotNull(view);
    }
}
