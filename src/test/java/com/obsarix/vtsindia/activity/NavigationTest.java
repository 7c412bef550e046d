/*
 * Drives the dashboard's drawer and back navigation against the TrackingServer after a real
 * sign-in. Helpers wait for the home status list to fill, click a drawer entry and wait until the
 * container holds a given fragment class, and read TextViews by id. The tests cover contact
 * details with and without server data, every drawer entry and its heading with back returning
 * home, back from a vehicle screen reloading its list, the notification extra both at launch and
 * while the dashboard is open, and back closing an open drawer first.
 */
package com.obsarix.vtsindia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.obsarix.vtsindia.AppTest;
import com.obsarix.vtsindia.R;
import com.obsarix.vtsindia.fragment.AboutUsFragment;
import com.obsarix.vtsindia.fragment.AddChildFragment;
import com.obsarix.vtsindia.fragment.AlertFragment;
import com.obsarix.vtsindia.fragment.AllVehicleDetailsFragment;
import com.obsarix.vtsindia.fragment.AllVehicleLiveTrackingFragment;
import com.obsarix.vtsindia.fragment.ChildAccountListFragment;
import com.obsarix.vtsindia.fragment.ContactUsFragment;
import com.obsarix.vtsindia.fragment.DriverDetailsFragment;
import com.obsarix.vtsindia.fragment.LiveTrackingFragment;
import com.obsarix.vtsindia.fragment.MapHistoryFragment;
import com.obsarix.vtsindia.fragment.MisListFragment;
import com.obsarix.vtsindia.fragment.MisTransFragment;
import com.obsarix.vtsindia.fragment.ProfileFragment;
import com.obsarix.vtsindia.fragment.PushNotificationFragment;
import com.obsarix.vtsindia.fragment.ReportFragment;
import com.obsarix.vtsindia.fragment.TrackUrlFragment;
import com.obsarix.vtsindia.fragment.VehicleSummeryFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class NavigationTest extends AppTest {

    private DashboardActivity home(DashboardActivity activity) {
        // The home screen counts as ready once listStatus has an adapter, which shows the summary
        // has been filled.
        waitFor(() -> activity.<ListView>findViewById(R.id.listStatus).getAdapter() != null);
        return activity;
    }

    private void open(DashboardActivity activity, int entry, Class<? extends Fragment> screen) {
        // The fragment switch may land after the click returns, so the check waits instead of
        // asserting at once.
        activity.findViewById(entry).performClick();
        waitFor(() -> screen.isInstance(shown(activity)));
    }

    private String text(DashboardActivity activity, int id) {
        return activity.<TextView>findViewById(id).getText().toString();
    }

    @Test
    public void contactUsShowsTheAccountContacts() {
        DashboardActivity activity = home(admin());
        open(activity, R.id.nav_ContactUs, ContactUsFragment.class);
        // Once the email line matches, the other three lines are asserted directly, since they are
        // expected to be set by then.
        waitFor(() -> text(activity, R.id.txtEmail).equals("Email: support@metrofleet.test"));
        assertEquals("Website: www.metrofleet.test", text(activity, R.id.txtWebsite));
        assertEquals("Sales: 9820011111", text(activity, R.id.txtSales));
        assertEquals("Support: 9820022222", text(activity, R.id.txtSupport));
    }

    @Test
    public void contactUsWithoutDetailsShowsNone() {
        // This account's contact reply carries no details, so there is no change to wait for; the
        // test instead lets 1.5 seconds of looper work pass.
        DashboardActivity activity = home(dashboard("city", "city@123"));
        open(activity, R.id.nav_ContactUs, ContactUsFragment.class);
        long until = System.currentTimeMillis() + 1500;
        // waitFor keeps idling the main looper until the clock passes until, which gives any reply
        // time to arrive.
        waitFor(() -> System.currentTimeMillis() > until);
        // Missing details must leave the fields as empty strings and must not close the dashboard.
        assertEquals("", text(activity, R.id.txtEmail));
        assertEquals("", text(activity, R.id.txtSupport));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void eachEntryOpensItsScreenAndBackRestoresTheHome() {
        // Location permissions are granted before any screen opens, so screens that check for them
        // find them held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        DashboardActivity activity = home(admin());
        // Each row holds a drawer view id, the fragment class it must open and the string id of
        // the heading expected for it.
        Object[][] entries = {
                {R.id.nav_child_list, ChildAccountListFragment.class, R.string.drawer_child_list},
                {R.id.nav_add_child, AddChildFragment.class, R.string.drawer_add_child},
                {R.id.nav_mis_list, MisListFragment.class, R.string.drawer_mis_list},
                {R.id.nav_mis_transfer, MisTransFragment.class, R.string.drawer_mis_transfer},
                {R.id.nav_live, LiveTrackingFragment.class, R.string.drawer_lt},
                {R.id.nav_map, MapHistoryFragment.class, R.string.drawer_mh},
                {R.id.nav_all_vehicles, AllVehicleLiveTrackingFragment.class, R.string.drawer_gm},
                {R.id.nav_alert, AlertFragment.class, R.string.drawer_alerts},
                {R.id.nav_notification, PushNotificationFragment.class, R.string.drawer_notification},
                {R.id.nav_driver_details, DriverDetailsFragment.class, R.string.drawer_dd},
                {R.id.nav_trackurl_details, TrackUrlFragment.class, R.string.drawer_turl},
                {R.id.nav_report, ReportFragment.class, R.string.drawer_reports},
                {R.id.nav_aboutUs, AboutUsFragment.class, R.string.drawer_about},
                {R.id.nav_ContactUs, ContactUsFragment.class, R.string.drawer_contactus},
                {R.id.img_profile, ProfileFragment.class, R.string.drawer_profile}};
        String home = activity.getString(R.string.vehicle_summry);
        for (Object[] entry : entries) {
            // The casts are unchecked; a row with the wrong types fails here with a
            // ClassCastException.
            open(activity, (int) entry[0], (Class<? extends Fragment>) entry[1]);
            assertEquals(activity.getString((int) entry[2]), heading(activity));
            // Back from every screen must return to VehicleSummeryFragment and restore the home
            // heading before the next entry is tried.
            activity.onBackPressed();
            waitFor(() -> shown(activity) instanceof VehicleSummeryFragment);
            assertEquals(home, heading(activity));
        }
        open(activity, R.id.nav_report, ReportFragment.class);
        // nav_home is a second way back to the summary, besides onBackPressed.
        activity.findViewById(R.id.nav_home).performClick();
        waitFor(() -> shown(activity) instanceof VehicleSummeryFragment);
        assertEquals(home, heading(activity));
    }

    @Test
    public void backFromAVehicleListRestoresItsHeadingAndReloadsIt() {
        DashboardActivity activity = home(admin());
        // Row position 1 of the status list opens its vehicle list; with this server's data, that
        // list is headed Stopped.
        activity.<ListView>findViewById(R.id.listStatus).performItemClick(null, 1, 0);
        waitFor(() -> shown(activity) instanceof AllVehicleDetailsFragment);
        // The ListView is taken from the list fragment before drilling in, so after back it can be
        // compared by adapter identity.
        ListView list = shown(activity).getView().findViewById(R.id.listVehicles);
        waitFor(() -> list.getAdapter() != null);
        // getView builds row 0 afresh, and clicking its liToday child opens that vehicle's screen,
        // whose heading is the vehicle number.
        list.getAdapter().getView(0, null, list).findViewById(R.id.liToday).performClick();
        waitFor(() -> heading(activity).equals("MH12 CD 5678"));
        // The adapter is remembered, so a reload after back shows up as a new adapter object on
        // the same ListView.
        Object before = list.getAdapter();
        activity.onBackPressed();
        // Same ListView with a new adapter: back must return to the existing list fragment and
        // reload it, and its Stopped heading must come back.
        waitFor(() -> list.getAdapter() != before);
        assertEquals("Stopped", heading(activity));
    }

    @Test
    public void notificationIntentOpensNotificationsAtStartAndWhenOpen() {
        DashboardActivity first = admin();
        Intent intent = new Intent(first, DashboardActivity.class).putExtra("NOTIFICATION", "1");
        // newIntent delivers the extra to the running dashboard, as a notification tap would while
        // it is open.
        controller(first).newIntent(intent);
        waitFor(() -> shown(first) instanceof PushNotificationFragment);

        // A second dashboard started with the same intent must also open notifications as it
        // starts, with the matching heading.
        DashboardActivity started = start(DashboardActivity.class, intent);
        waitFor(() -> shown(started) instanceof PushNotificationFragment);
        assertEquals(started.getString(R.string.drawer_notification), heading(started));
    }

    @Test
    public void backClosesAnOpenDrawerFirst() {
        DashboardActivity activity = home(admin());
        open(activity, R.id.nav_report, ReportFragment.class);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Passing false opens the drawer without animation, so it is already open when back is
        // pressed.
        drawer.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        // Sixty 16 ms frames, about one second, let the drawer's close animation finish: idleFor
        // advances the looper clock and computeScroll steps the drawer's scroller.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        // The first back only closed the drawer; the report screen is still shown.
        assertTrue(shown(activity) instanceof ReportFragment);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // With the drawer closed, the next back leaves the report screen for the home summary.
        activity.onBackPressed();
        waitFor(() -> shown(activity) instanceof VehicleSummeryFragment);
    }
}
