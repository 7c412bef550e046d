/*
 * Checks how VehicleAdapter renders one vehicle row. Each case is a JSON record built from a fixed
 * set of base fields with the test's own fields appended. The record is parsed with Gson into a
 * VehicleData and wrapped in a new adapter. The row is rendered at position 0 with no view to
 * reuse, then its status text, or the resource id of a button's top drawable, is read. Because
 * later keys override the base ones, a case can change the status, the power-cut time or the
 * GPS-loss time of an otherwise running, moving vehicle.
 */
package com.obsarix.vtsindia.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obsarix.vtsindia.R;
import com.obsarix.vtsindia.pojo.VehicleData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The rules a vehicle row rests on: status text, battery ranges, power and GPS icons. */
@RunWith(RobolectricTestRunner.class)
public class VehicleAdapterTest {

    private static VehicleAdapter adapter(String... vehicles) {
        ArrayList<VehicleData> list = new ArrayList<>();
        for (String fields : vehicles) {
            // Gson's reflective binding sets a field for each key it reads, so a key in the
            // appended fragment replaces the same base key. For example, a status of In-Active
            // turns the base Running vehicle inactive.
            list.add(new Gson().fromJson("{\"deviceId\":\"MH01\",\"status\":\"Running\",\"statusMessage\":\"Moving\","
                    + "\"address\":\"\",\"todaysODO\":\"1\",\"validPacketTimeStamp\":\"1000\",\"lastPowerCutTime\":\"0\","
                    + "\"lastNoGpsSignalTime\":\"0\",\"ignitionStatus\":\"On\"," + fields + "}", VehicleData.class));
        }
        return new VehicleAdapter(RuntimeEnvironment.getApplication(), list, null, null);
    }

    private static View row(String fields) {
        // A null convertView makes the adapter inflate a fresh row, and the FrameLayout gives the
        // inflated row a parent to lay out against.
        return adapter(fields).getView(0, null, new FrameLayout(RuntimeEnvironment.getApplication()));
    }

    private static String status(String fields) {
        return ((TextView) row(fields).findViewById(R.id.status)).getText().toString();
    }

    private static int icon(View row, int button) {
        // Index 1 of getCompoundDrawables is the top drawable (left, top, right, bottom).
        // Robolectric's shadow records which resource it was created from.
        return shadowOf(((Button) row.findViewById(button)).getCompoundDrawables()[1]).getCreatedFromResId();
    }

    @Test
    public void statusShowsSpeedOnlyWhenMovingAndOnline() {
        // A speed of 42.456 is rounded to two decimals and follows the message after a space, with
        // the unit.
        assertEquals("Moving 42.46 km/hr", status("\"speed\":\"42.456\""));
        // A zero speed still adds the separating space but no figure or unit.
        assertEquals("Moving ", status("\"speed\":\"0.0\""));
        // An In-Active or No GPS vehicle shows only its message, even when it reports a speed.
        assertEquals("Moving", status("\"speed\":\"30\",\"status\":\"In-Active\""));
        assertEquals("Moving", status("\"speed\":\"30\",\"status\":\"No GPS\""));
        // A waiting message replaces the status message and speed entirely.
        assertEquals("Waiting 5 min", status("\"speed\":\"30\",\"waitingStatusMessage\":\"Waiting 5 min\""));
    }

    @Test
    public void batteryIconFollowsItsRange() {
        // Pairs of battery percent and expected icon, placed on both sides of each boundary: 24
        // and 25, 50, 75 and 99, and 100.
        int[][] ranges = {{0, R.drawable.ic_0_to_25_battery}, {24, R.drawable.ic_0_to_25_battery},
                {25, R.drawable.ic_low_battery}, {50, R.drawable.ic_half_battery},
                {75, R.drawable.ic_50_to_75_battery}, {99, R.drawable.ic_50_to_75_battery}, {100, R.drawable.ic_full_battery}};
        for (int[] range : ranges) {
            assertEquals("battery " + range[0], range[1], icon(row("\"batteryPercent\":" + range[0]), R.id.batteryImgBtn));
        }
        // A negative percent hides the battery button, and so does a record with no batteryPercent
        // key at all.
        assertEquals(View.GONE, row("\"batteryPercent\":-1").findViewById(R.id.batteryImgBtn).getVisibility());
        assertEquals(View.GONE, row("\"speed\":\"1\"").findViewById(R.id.batteryImgBtn).getVisibility());
        // a row hidden for a negative reading shows the battery again when reused for a valid one
        VehicleAdapter adapter = adapter("\"batteryPercent\":-1", "\"batteryPercent\":40");
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // The row built for position 0, hidden because of its negative reading, is passed back as
        // convertView for position 1. The adapter must therefore set visibility both ways.
        View reused = adapter.getView(1, adapter.getView(0, null, parent), parent);
        assertEquals(View.VISIBLE, reused.findViewById(R.id.batteryImgBtn).getVisibility());
    }

    @Test
    public void powerIsGrayForARecentCutAndGpsGrayWhileTheSignalIsLost() {
        assertEquals(R.drawable.img_power_green, icon(row("\"batteryPercent\":1"), R.id.powerBtn));
        // The packet timestamp is 1000, so a cut at 800 counts as recent and grays the power icon,
        // while a cut at 700 does not.
        assertEquals(R.drawable.img_power_gray, icon(row("\"lastPowerCutTime\":\"800\""), R.id.powerBtn));
        assertEquals(R.drawable.img_power_green, icon(row("\"lastPowerCutTime\":\"700\""), R.id.powerBtn));
        // A GPS loss at 999, before the packet time of 1000, leaves GPS green. A loss at exactly
        // 1000 grays it.
        assertEquals(R.drawable.img_gps_green, icon(row("\"lastNoGpsSignalTime\":\"999\""), R.id.gpsImgBtn));
        assertEquals(R.drawable.img_gps_gray, icon(row("\"lastNoGpsSignalTime\":\"1000\""), R.id.gpsImgBtn));
        // Null times must fall back to green, not fail.
        View noTimes = row("\"lastPowerCutTime\":null,\"lastNoGpsSignalTime\":null");
        assertEquals(R.drawable.img_power_green, icon(noTimes, R.id.powerBtn));
        assertEquals(R.drawable.img_gps_green, icon(noTimes, R.id.gpsImgBtn));
        assertEquals(R.drawable.img_ignition_gray, icon(row("\"ignitionStatus\":\"Off\""), R.id.ignitionBtn));
    }
}
