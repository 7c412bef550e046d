/*
 * Exercises the report screen and the map history screen of DashboardActivity. open() reaches the
 * report screen from the drawer and checks its heading. report() picks the first vehicle once,
 * selects a report type by its enum position, clears the result list, presses the report button
 * and renders every row of the new result. row() reduces a rendered row to its date, value and
 * third column, with a dash for a hidden view. waitForRoute() checks the drawn route, the start
 * and end markers and the camera for the expected drive.
 */
package com.obsarix.vtsindia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.obsarix.vtsindia.AppTest;
import com.obsarix.vtsindia.R;
import com.obsarix.vtsindia.activity.DashboardActivity;
import com.obsarix.vtsindia.utils.Constants;

import org.junit.Test;

import java.util.Arrays;

public class ReportFragmentTest extends AppTest {
    /**
     * START and END are the first and last points of the expected route, and also where the two
     * markers go.
     */
    private static final LatLng START = new LatLng(18.5204, 73.8567), END = new LatLng(18.5362, 73.8700);
    private DashboardActivity activity;
    private View view;
    private GoogleMap map;

    private void open() {
        activity = admin();
        waitFor(() -> activity.<ListView>findViewById(R.id.listStatus).getAdapter() != null);
        activity.findViewById(R.id.nav_report).performClick();
        waitFor(() -> shown(activity) instanceof ReportFragment);
        assertEquals(activity.getString(R.string.drawer_reports), heading(activity));
        view = shown(activity).getView();
    }

    /** Chooses the first vehicle and loads a report of the type; returns its rows. */
    private View[] report(Constants.TYPE type) {
        // Only the first call opens the screen and picks a vehicle. Later calls in the same test
        // reuse them, so one test can load several report types in turn.
        if (view == null) {
            open();
            view.<ListView>findViewById(R.id.listVehicles).performItemClick(null, 0, 0);
        }
        // Selecting by ordinal requires the spinner's entries to be in the same order as
        // Constants.TYPE.
        view.<Spinner>findViewById(R.id.spinnerType).setSelection(type.ordinal());
        ListView list = view.findViewById(R.id.listReport);
        // Clearing the adapter first means waitFor waits for the new report instead of seeing the
        // previous one.
        list.setAdapter(null);
        view.findViewById(R.id.btnReport).performClick();
        waitFor(() -> list.getAdapter() != null);
        View[] rows = new View[list.getAdapter().getCount()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = list.getAdapter().getView(i, null, list);
        }
        return rows;
    }

    private static String[] row(View row) {
        return new String[]{text(row, R.id.txtDate), text(row, R.id.txtValue), text(row, R.id.txtFuelPercent)};
    }

    private static String text(View row, int id) {
        TextView view = row.findViewById(id);
        // A dash marks a hidden view, which keeps it apart from a visible but empty text.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "-";
    }

    private void waitForRoute() {
        // The route is shown by a different fragment, so the view is fetched again before its map
        // is captured.
        view = shown(activity).getView();
        view.<MapView>findViewById(R.id.map).getMapAsync(googleMap -> map = googleMap);
        // Two markers mean both ends of the route are placed. The polyline must hold all four
        // points in order.
        waitFor(() -> map != null && map.getMarkers().size() == 2);
        assertEquals(Arrays.asList(START, new LatLng(18.5250, 73.8600), new LatLng(18.5300, 73.8650), END),
                map.getPolylines().get(0).getPoints());
        assertEquals(START, map.getMarkers().get(0).getPosition());
        assertEquals(END, map.getMarkers().get(1).getPosition());
        assertEquals(START, map.getCameraPosition().target);
    }

    @Test
    public void searchNarrowsTheVehiclesAndChoosesOne() {
        open();
        ListView vehicles = view.findViewById(R.id.listVehicles);
        // All five vehicles are listed at first. The search text jk narrows the list to one, and
        // clicking it puts that id in the search field.
        assertEquals(5, vehicles.getAdapter().getCount());
        view.<EditText>findViewById(R.id.edtVehicle).setText("jk");
        assertEquals(1, vehicles.getAdapter().getCount());
        vehicles.performItemClick(null, 0, 0);
        assertEquals("MH12_JK_7890", view.<EditText>findViewById(R.id.edtVehicle).getText().toString());
    }

    @Test
    public void timeReportsShowTheHistoryFigures() {
        // The odometer report hides the third column.
        assertEquals(Arrays.asList("16-12-2026", "45.2", "-"), Arrays.asList(row(report(Constants.TYPE.ODO)[0])));
        // Durations are written as hours, minutes and seconds, with zero hours still spelled out,
        // as in 0 hr 10 min 0 sec.
        assertEquals("1 hr 2 min 5 sec", row(report(Constants.TYPE.IDLE)[0])[1]);
        assertEquals("0 hr 10 min 0 sec", row(report(Constants.TYPE.WAITING)[0])[1]);
        View[] ignition = report(Constants.TYPE.IGNI);
        assertEquals(2, ignition.length);
        assertEquals("1 hr 0 min 0 sec", row(ignition[1])[1]);
    }

    @Test
    public void fuelReportShowsLitresAndPercent() {
        // The fuel row joins litres and percent with a line break in one column.
        assertEquals(Arrays.asList("17-12-2026 10:00", "12.5 Km", "30.5\n 51%"), Arrays.asList(row(report(Constants.TYPE.FUEL)[0])));
    }

    @Test
    public void driveSummaryShowsDrivesAndItsMarkerOpensTheRoute() {
        View[] drives = report(Constants.TYPE.DAILY_SUMMARY);
        // A drive's middle column stacks the distance, its duration and the driver in brackets. A
        // drive under an hour, like the second one, omits the hour part and the driver line.
        assertEquals(Arrays.asList("17-12-2026\n09:00:00", "25.4 Km\nin 1 hr\n30 min\n(Driver: Ramesh Kum)", "17-12-2026\n10:30:00"),
                Arrays.asList(row(drives[0])));
        assertEquals("6.1 Km\nin 20 min", row(drives[1])[1]);

        // A drive's marker opens the map history screen for exactly that drive's start and end
        // times.
        drives[0].findViewById(R.id.summaryMarker).performClick();
        waitFor(() -> shown(activity) instanceof MapHistoryFragment);
        assertEquals(activity.getString(R.string.drawer_mh), heading(activity));
        waitForRoute();
        assertEquals("MH12_AB_1234\n17-12-2026 09:00:00 - 17-12-2026 10:30:00",
                view.<TextView>findViewById(R.id.txtPeriod).getText().toString());
    }

    @Test
    public void fuelLineAndTemperatureReportsShowTheirReadings() {
        assertEquals(Arrays.asList("17-12-2026\n08:00", "10234", "15.0 LTRS \n25.0 %"), Arrays.asList(row(report(Constants.TYPE.FUELLINE)[0])));
        assertEquals(Arrays.asList("17-12-2026 10:00", "4.5", "-"), Arrays.asList(row(report(Constants.TYPE.TEMPERATURE)[0])));
    }

    @Test
    public void mapHistoryFromTheDrawerDrawsTheFirstVehicleToday() {
        activity = admin();
        waitFor(() -> activity.<ListView>findViewById(R.id.listStatus).getAdapter() != null);
        activity.findViewById(R.id.nav_map).performClick();
        waitFor(() -> shown(activity) instanceof MapHistoryFragment);
        waitForRoute();
        String period = view.<TextView>findViewById(R.id.txtPeriod).getText().toString();
        // The backreference requires both ends of the period to share one date. Opened from the
        // drawer, the period runs from that day's midnight to a later time on the same day.
        assertTrue(period, period.matches("MH12_AB_1234\n(\\d\\d-\\d\\d-\\d{4}) 00:00:00 - \\1 \\d\\d:\\d\\d:\\d\\d"));
    }
}
