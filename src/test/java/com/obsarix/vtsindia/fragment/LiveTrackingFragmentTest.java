/*
 * Drives the live tracking screen of DashboardActivity under Robolectric. open() grants location
 * permission, waits for the summary list, opens the screen from the drawer, captures its GoogleMap
 * through getMapAsync and waits for the first vehicle's marker. Fake time on the main looper
 * (advance) runs the screen's polling and the marker animation. choose() selects a vehicle by
 * typing its id and calling the dropdown's item listener directly. The tests cover following
 * successive fixes, replacing the polling timer when the view is recreated, switching vehicles,
 * the driver dialog and the remembered map settings.
 */
package com.obsarix.vtsindia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.anastr.speedviewlib.AwesomeSpeedometer;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.obsarix.vtsindia.AppTest;
import com.obsarix.vtsindia.R;
import com.obsarix.vtsindia.activity.DashboardActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LiveTrackingFragmentTest extends AppTest {
    /**
     * B and C are the expected successive fixes of the first vehicle. C lies north and east of B,
     * so a marker heading from B to C turns between 0 and 90 degrees.
     */
    private static final LatLng B = new LatLng(18.5210, 73.8575), C = new LatLng(18.5216, 73.8583);
    private DashboardActivity activity;
    private View view;
    private GoogleMap map;

    /** Opens live tracking from the drawer and waits for the first vehicle's marker. */
    private void open() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        activity = admin();
        // The drawer is used only once the summary list has its adapter, so the vehicles are
        // loaded before the screen opens.
        waitFor(() -> activity.<android.widget.ListView>findViewById(R.id.listStatus).getAdapter() != null);
        activity.findViewById(R.id.nav_live).performClick();
        waitFor(() -> shown(activity) instanceof LiveTrackingFragment);
        view = shown(activity).getView();
        // The map arrives through a callback, so the field stays null until waitFor sees both the
        // map and the first marker.
        view.<MapView>findViewById(R.id.map).getMapAsync(googleMap -> map = googleMap);
        waitFor(() -> map != null && map.getMarkers().size() == 1);
    }

    private String text(int id) {
        return view.<TextView>findViewById(id).getText().toString();
    }

    private void choose(String deviceId) {
        AutoCompleteTextView vehicles = view.findViewById(R.id.txtautocomplete);
        vehicles.setText(deviceId, false);
        // The listener gets null views and position 0, so the test relies on it reading the
        // vehicle from the typed text.
        vehicles.getOnItemClickListener().onItemClick(null, null, 0, 0);
    }

    private static void assertAt(LatLng expected, LatLng actual) {
        // A tolerance of 1e-5 degrees is about a metre of latitude, enough to absorb
        // floating-point error in the animation's end point.
        assertEquals(expected.latitude, actual.latitude, 1e-5);
        assertEquals(expected.longitude, actual.longitude, 1e-5);
    }

    private static void advance(int seconds) {
        // idleFor runs every task posted to the main looper up to that much fake time, including
        // delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void followsTheServerFixOfTheFirstVehicle() {
        open();
        assertEquals("MH12_AB_1234", text(R.id.txtautocomplete));
        AutoCompleteTextView vehicles = view.findViewById(R.id.txtautocomplete);
        // Typing a prefix common to all ids makes the dropdown list all five vehicles.
        vehicles.setText("mh");
        waitFor(() -> vehicles.getAdapter().getCount() == 5);
        // After 31 seconds of fake time the marker, the camera and the speed and km figures
        // reflect fix B.
        advance(31);
        assertAt(B, map.getMarkers().get(0).getPosition());
        assertAt(B, map.getCameraPosition().target);
        assertEquals("42 km/h", text(R.id.txtCSpeed));
        assertEquals("12.61 Km", text(R.id.txtKm));
        waitFor(() -> text(R.id.txtDriverNameLabel).equals("Ramesh Patil"));
        assertEquals("9876543210", text(R.id.txtDriverMobileLabel));

        // the next fix: the marker starts at the last one and moves to it
        choose("MH12_AB_1234");
        // Choosing the same vehicle again redraws a single marker. It starts at the last fix, B,
        // and moves toward the next fix, C.
        waitFor(() -> map.getMarkers().size() == 1);
        Marker marker = map.getMarkers().get(0);
        assertAt(B, marker.getPosition());
        advance(15);
        // Halfway through the animation the marker lies strictly between B and C, and its rotation
        // points north-east.
        assertTrue(marker.getPosition().latitude > B.latitude && marker.getPosition().latitude < C.latitude);
        assertTrue(marker.getRotation() > 0 && marker.getRotation() < 90);
        // 15 plus 16 seconds reaches the end of the move, where the marker and the camera rest on
        // C with the new speed.
        advance(16);
        assertAt(C, marker.getPosition());
        assertAt(C, map.getCameraPosition().target);
        assertEquals("38 km/h", text(R.id.txtCSpeed));
    }

    @Test
    public void aRecreatedViewPollsWithOneTimer() throws Exception {
        open();
        // The private timer field is read by reflection to compare the instance before and after
        // the view is rebuilt.
        Field timer = LiveTrackingFragment.class.getDeclaredField("timer");
        timer.setAccessible(true);
        Fragment fragment = shown(activity);
        Timer before = (Timer) timer.get(fragment);
        // Detaching and reattaching in separate committed transactions destroys the fragment's
        // view and creates it again.
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(before, timer.get(fragment));
        // java.util.Timer throws IllegalStateException with this message when scheduling on a
        // cancelled timer. Getting it proves the old timer was cancelled and not left polling
        // beside the new one.
        try {
            before.schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, 60000);
            fail("the replaced timer still polls");
        } catch (IllegalStateException cancelled) {
            assertEquals("Timer already cancelled.", cancelled.getMessage());
        }
    }

    @Test
    public void choosingAnotherVehicleSwitchesToIt() {
        open();
        // a jump of more than half a mile places the marker at the new fix at once
        choose("MH12_JK_7890");
        // The km figure of the new vehicle marks that its data has replaced the first vehicle's.
        waitFor(() -> text(R.id.txtKm).equals("30.00 Km"));
        List<Marker> markers = map.getMarkers();
        assertEquals(1, markers.size());
        assertAt(new LatLng(18.59, 73.81), markers.get(0).getPosition());
        assertTrue(markers.get(0).hasIcon());
        // Add Driver is shown when the chosen vehicle has no driver on record.
        waitFor(() -> text(R.id.txtDriverNameLabel).equals("Add Driver"));

        choose("MH14_EF_9012");
        // A vehicle for which the server has no data raises a toast and leaves no marker on the
        // map.
        waitFor(() -> "Data not found".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(map.getMarkers().isEmpty());
    }

    @Test
    public void driverDialogChecksTheEntryAndSavesItAtTheServer() {
        open();
        waitFor(() -> text(R.id.txtDriverNameLabel).equals("Ramesh Patil"));
        view.findViewById(R.id.linDriverName).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.driverName), mobile = dialog.findViewById(R.id.driverMobile);
        assertEquals("Ramesh Patil", name.getText().toString());

        // A name of only spaces counts as empty, so the name is checked after trimming.
        name.setText(" ");
        dialog.findViewById(R.id.btnSave).performClick();
        assertEquals("Drive Name Should Not be Empty.", ShadowToast.getTextOfLatestToast());
        name.setText("Suresh Rao");
        // A five-digit mobile is rejected because the rule asks for exactly ten digits.
        mobile.setText("98765");
        dialog.findViewById(R.id.btnSave).performClick();
        assertEquals("Mobile should be 10 digit", ShadowToast.getTextOfLatestToast());
        mobile.setText("9123456780");
        dialog.findViewById(R.id.btnSave).performClick();
        // The new name and number appear only after the server saves them, and the dialog is
        // dismissed.
        waitFor(() -> text(R.id.txtDriverNameLabel).equals("Suresh Rao"));
        assertEquals("9123456780", text(R.id.txtDriverMobileLabel));
        assertFalse(dialog.isShowing());

        // without the driver feature there is no dialog
        choose("MH12_JK_7890");
        waitFor(() -> text(R.id.txtDriverNameLabel).equals("Add Driver"));
        view.findViewById(R.id.linDriverName).performClick();
        // The latest dialog being the same object proves that clicking opened no new dialog.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void mapTypeTrafficAndDialogsAreRemembered() {
        open();
        ImageView satellite = view.findViewById(R.id.imgSatellite);
        // Each click moves to the next map type in the order satellite, terrain, hybrid, normal,
        // then back to satellite, and swaps the button's icon to match.
        int[][] cycle = {{GoogleMap.MAP_TYPE_SATELLITE, R.drawable.ic_map_satellite}, {GoogleMap.MAP_TYPE_TERRAIN, R.drawable.ic_map_treasure},
                {GoogleMap.MAP_TYPE_HYBRID, R.drawable.ic_map_hybrid}, {GoogleMap.MAP_TYPE_NORMAL, R.drawable.ic_map_normal},
                {GoogleMap.MAP_TYPE_SATELLITE, R.drawable.ic_map_satellite}};
        for (int[] step : cycle) {
            satellite.performClick();
            assertEquals(step[0], map.getMapType());
            assertEquals(step[1], shadowOf(satellite.getDrawable()).getCreatedFromResId());
        }
        // The map type and traffic setting are stored in the LIVE preferences, under type and
        // status.
        android.content.SharedPreferences live = activity.getSharedPreferences("LIVE", Context.MODE_PRIVATE);
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, live.getInt("type", 0));

        shadowOf(activity).clickMenuItem(R.id.traffic);
        assertTrue(map.isTrafficEnabled());
        // Each read uses the opposite of the expected value as its default, so the assertion holds
        // only if the key was actually written.
        assertTrue(live.getBoolean("status", false));
        shadowOf(activity).clickMenuItem(R.id.traffic);
        assertFalse(map.isTrafficEnabled());
        assertFalse(live.getBoolean("status", true));

        waitFor(() -> text(R.id.txtCSpeed).endsWith("km/h"));
        view.findViewById(R.id.txtCSpeed).performClick();
        Dialog speed = ShadowDialog.getLatestDialog();
        // The speed dialog's gauge shows the current 42 km/h on a 300 scale.
        assertEquals(42f, speed.<AwesomeSpeedometer>findViewById(R.id.awesomeSpeedometer).getSpeed(), 0.01);
        assertEquals(300, speed.<AwesomeSpeedometer>findViewById(R.id.awesomeSpeedometer).getMaxSpeed());
        assertEquals("42 km/h", speed.<TextView>findViewById(R.id.txtCSpeed).getText().toString());
        view.findViewById(R.id.txtKm).performClick();
        Dialog km = ShadowDialog.getLatestDialog();
        assertNotEquals(speed, km);
        // The km dialog is a separate dialog. It hides the gauge and puts the distance in the same
        // text view the speed dialog uses.
        assertEquals(View.GONE, km.findViewById(R.id.awesomeSpeedometer).getVisibility());
        assertEquals("12.61 Km", km.<TextView>findViewById(R.id.txtCSpeed).getText().toString());

        shadowOf(activity).clickMenuItem(R.id.notify);
        // The notify menu item replaces this screen with PushNotificationFragment.
        waitFor(() -> shown(activity) instanceof PushNotificationFragment);
    }
}
