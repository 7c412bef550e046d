/*
 * Checks the dashboard's header and drawer against the stored account. Each test writes a UserData
 * with a chosen features mask to AppSettings and an isAdmin flag to the default preferences, then
 * opens DashboardActivity directly. The admin flag governs four account-management entries, and
 * each bit in BITS must reveal exactly one feature entry: the one at the same index in ENTRIES.
 */
package com.obsarix.vtsindia.activity;

import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.obsarix.vtsindia.AppTest;
import com.obsarix.vtsindia.R;
import com.obsarix.vtsindia.pojo.UserData;
import com.obsarix.vtsindia.utils.AppSettings;

import org.junit.Test;

public class DashboardActivityTest extends AppTest {
    /**
     * The drawer entries that follow the isAdmin flag.
     */
    private static final int[] ADMIN = {R.id.nav_add_child, R.id.nav_child_list, R.id.nav_mis_list, R.id.nav_mis_transfer};
    /**
     * Feature masks tried one at a time. Index i pairs with ENTRIES[i], so 1L << 30 shows nav_map,
     * 1L << 32 shows nav_report and 4 shows nav_trackurl_details.
     */
    private static final long[] BITS = {1L << 30, 1L << 31, 1L << 32, 1L << 34, 4, 1L << 57, 1L << 58, 1L << 61};
    /**
     * The last three bits all map to nav_mis_list, so any one of them alone must show it.
     */
    private static final int[] ENTRIES = {R.id.nav_map, R.id.nav_live, R.id.nav_report, R.id.nav_aboutUs,
            R.id.nav_trackurl_details, R.id.nav_mis_list, R.id.nav_mis_list, R.id.nav_mis_list};

    private DashboardActivity open(String isAdmin, long features) {
        // The features value goes into the JSON as a plain number, so bits above 31 survive Gson's
        // parse into the long field.
        UserData user = new Gson().fromJson("{\"accountId\":\"1001\",\"accountName\":\"Metro Logistics\","
                + "\"brandName\":\"Metro Fleet\",\"password\":\"metro@123\",\"features\":" + features + "}", UserData.class);
        // The user and the isAdmin flag go to different stores: the user to the APP_SETTINGS file
        // and the flag to the default shared preferences.
        new AppSettings(RuntimeEnvironment.getApplication()).setUser(user);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("isAdmin", isAdmin).commit();
        // Starting with no intent opens the dashboard without going through the sign-in form.
        return start(DashboardActivity.class, null);
    }

    private static int visibility(DashboardActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void opensWithHeadingUserAndAdminEntries() {
        // With isAdmin "1" and no feature bits, the admin entries must show while every
        // feature-gated entry stays hidden.
        DashboardActivity activity = open("1", 0);
        assertEquals(activity.getString(R.string.vehicle_summry), heading(activity));
        assertEquals("Metro Logistics", activity.<TextView>findViewById(R.id.txtName).getText().toString());
        assertEquals("Metro Fleet", activity.<TextView>findViewById(R.id.txtBrandName).getText().toString());
        for (int id : ADMIN) {
            assertEquals(View.VISIBLE, visibility(activity, id));
        }
        for (int id : new int[]{R.id.nav_map, R.id.nav_live, R.id.nav_report, R.id.nav_aboutUs, R.id.nav_trackurl_details}) {
            assertEquals(View.GONE, visibility(activity, id));
        }
    }

    @Test
    public void hidesAdminEntriesFromOtherAccounts() {
        // With "0", all four admin entries must be gone.
        DashboardActivity activity = open("0", 0);
        for (int id : ADMIN) {
            assertEquals(View.GONE, visibility(activity, id));
        }
    }

    @Test
    public void showsEachFeatureEntryOnlyForItsBit() {
        for (int i = 0; i < BITS.length; i++) {
            // Each round opens a new dashboard with a single bit. The account is not an admin, so
            // nav_mis_list, which is also an admin entry, is driven only by the feature bit.
            DashboardActivity activity = open("0", BITS[i]);
            for (int entry : new int[]{R.id.nav_map, R.id.nav_live, R.id.nav_report, R.id.nav_aboutUs, R.id.nav_trackurl_details, R.id.nav_mis_list}) {
                // Only the paired entry may be VISIBLE; for bit 4, for example,
                // nav_trackurl_details shows while nav_map, nav_live, nav_report, nav_aboutUs and
                // nav_mis_list stay GONE.
                assertEquals("bit " + BITS[i], entry == ENTRIES[i] ? View.VISIBLE : View.GONE, visibility(activity, entry));
            }
        }
    }
}
