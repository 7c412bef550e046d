/*
 * Runs the main dashboard screen: a side drawer of navigation rows, a centered toolbar used as the
 * title bar, and one fragment container that each row fills. onCreate wires the drawer and
 * translates the row labels into the saved language. It then shows or hides rows by the admin flag
 * and the account's feature bits, and puts the vehicle summary into the container as the root
 * screen. Drawer clicks go through onClick, which usually clears the back stack and adds the
 * chosen fragment through addFragment, and a back-stack listener resets the toolbar title to match
 * whatever fragment ends up in the container. Notification intents open the notification list the
 * same way, and logout deregisters the device with a server call before returning to the login
 * screen.
 */
package com.obsarix.vtsindia.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.infideap.drawerbehavior.AdvanceDrawerLayout;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obsarix.vtsindia.R;
import com.obsarix.vtsindia.fragment.AboutUsFragment;
import com.obsarix.vtsindia.fragment.AddChildFragment;
import com.obsarix.vtsindia.fragment.AddMisFragment;
import com.obsarix.vtsindia.fragment.AlertDetailsFragment;
import com.obsarix.vtsindia.fragment.AlertFragment;
import com.obsarix.vtsindia.fragment.AllAlertsListFragment;
import com.obsarix.vtsindia.fragment.AllVehicleDetailsFragment;
import com.obsarix.vtsindia.fragment.AllVehicleLiveTrackingFragment;
import com.obsarix.vtsindia.fragment.ChildAccountListFragment;
import com.obsarix.vtsindia.fragment.ContactUsFragment;
import com.obsarix.vtsindia.fragment.DriverDetailsFragment;
import com.obsarix.vtsindia.fragment.LiveTrackingFragment;
import com.obsarix.vtsindia.fragment.MapHistoryFragment;
import com.obsarix.vtsindia.fragment.MisListFragment;
import com.obsarix.vtsindia.fragment.MisTransFragment;
import com.obsarix.vtsindia.fragment.OneVehicleDetailsFragment;
import com.obsarix.vtsindia.fragment.PaymentFragment;
import com.obsarix.vtsindia.fragment.ProfileFragment;
import com.obsarix.vtsindia.fragment.PushNotificationFragment;
import com.obsarix.vtsindia.fragment.ReportFragment;
import com.obsarix.vtsindia.fragment.TrackUrlFragment;
import com.obsarix.vtsindia.fragment.VehicleSummeryFragment;
import com.obsarix.vtsindia.listener.IOnBackpressed;
import com.obsarix.vtsindia.pojo.UserData;
import com.obsarix.vtsindia.utils.AndroidHelper;
import com.obsarix.vtsindia.utils.AppSettings;
import com.obsarix.vtsindia.utils.IOUtils;
import com.obsarix.vtsindia.utils.Localehelper;
import com.obsarix.vtsindia.utils.WebApis;
import com.obsarix.vtsindia.view.CenteredToolbar;

import java.util.List;

public class DashboardActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {
    /**
     * Drawer that supports the scale, corner radius and elevation effects set in onCreate; onClick
     * and onNavigationItemSelected both close it.
     */
    private AdvanceDrawerLayout drawer;
    private FragmentManager fragmentManager;
    private NavigationView navigationView;
    private CenteredToolbar centeredToolbar;
    /**
     * Holds the group map fragment only after the all-vehicles row has been opened through
     * onClick; it stays null until then.
     */
    private AllVehicleLiveTrackingFragment allVehicleLiveTrackingFragment;
    TextView txtBrandName,txtName,tv_changeAccount,tv_ContactUs,tv_aboutUs,tv_report,tv_trackurl_details,tv_driver_details,tv_notification,tv_alert,tv_all_vehicles,tv_map,tv_live,tv_mis_transfer,tv_mis_list,tv_add_child,tv_child_list,tv_home;
    ImageView img_profile;
    /**
     * Read from the "isAdmin" preference; only the exact value "1" shows the child account and MIS
     * rows, and any other value, including the empty default, hides them.
     */
    public String isAdmin;
    LinearLayout nav_changeAccount, nav_ContactUs, nav_aboutUs, nav_report, nav_trackurl_details, nav_driver_details, nav_notification, nav_alert, nav_all_vehicles, nav_map, nav_live, nav_mis_transfer, nav_mis_list, nav_add_child, nav_child_list, nav_home;
    /**
     * Set by the back-stack listener to whatever fragment sits in the container after a change, so
     * the title can be chosen from its type.
     */
    private Fragment fragmentAfterBackPress;
    /**
     * Used by the back-stack listener as the title when an AllVehicleDetailsFragment returns to
     * the container, and only when it is non-empty; otherwise the title is left unchanged.
     */
    public static String vtype;
    /**
     * Title for a returning OneVehicleDetailsFragment, applied under the same non-empty rule as
     * vtype.
     */
    public static String vtypename;
    SharedPreferences preferences;
    /**
     * Static flag that onCreate sets to true each time the activity is created.
     */
    public static boolean isLive;
    /**
     * Resources from the locale-adjusted context, so every string lookup in this class follows the
     * saved language instead of the system language.
     */
    Resources resources;
    private IOnBackpressed iOnBackpressed;
    private UserData mUserData;
    private WelcomeActivity welcomeActivity = null;
    private Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because findNavView and every findViewById below look up
        // views inside it.
        setContentView(R.layout.activity_dashboard);
        isLive=true;
        // Must run before the setText calls further down, because it fills the tv_ and nav_ fields
        // those calls use.
        findNavView();
        centeredToolbar = findViewById(R.id.linBottom);


        // The toolbar becomes the action bar so the drawer toggle can put its icon there; the
        // built-in title is turned off and setHeading sets titles on centeredToolbar directly.
        setSupportActionBar(centeredToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // An empty default is passed to Localehelper when the user has never chosen a language.
        String language = preferences.getString("Language", "");
            context = Localehelper.setLocale(getApplicationContext(), language);

            resources = context.getResources();
          // The empty default keeps the equals("1") check below from ever running on null.
          isAdmin = preferences.getString("isAdmin","");

        Log.d("onCreateView1: ",isAdmin);
        // The starting title matches the VehicleSummeryFragment that is put into the container
        // near the end of onCreate.
        setHeading(resources.getString(R.string.vehicle_summry));
        AppSettings appSettings = new AppSettings(this);
        // The stored user supplies the header name and brand, the feature bits for setFeatures,
        // and the account id that logoutUser sends.
        mUserData = appSettings.getUser();
        welcomeActivity = new WelcomeActivity();
        drawer = findViewById(R.id.drawer_layout);

        // The toggle links the toolbar's drawer icon to the drawer; syncState makes the icon match
        // the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, centeredToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        drawer.setViewScale(Gravity.START, 0.8f); //set height scale for main view (0f to 1f)
        drawer.setRadius(Gravity.START, 35); //set main view's corner radius
        drawer.setViewElevation(Gravity.START, 80); //set main view elevation when drawer open (dimension)

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        tv_home.setText(resources.getString(R.string.drawer_home));
        tv_add_child.setText(resources.getString(R.string.drawer_add_child));
        tv_child_list.setText(resources.getString(R.string.drawer_child_list));
        tv_mis_list.setText(resources.getString(R.string.drawer_mis_list));
        tv_mis_transfer.setText(resources.getString(R.string.drawer_mis_transfer));
        // Admin-only rows: all four are shown or hidden together.
        if(isAdmin.equals("1")){
            nav_add_child.setVisibility(View.VISIBLE);
            nav_child_list.setVisibility(View.VISIBLE);
            nav_mis_list.setVisibility(View.VISIBLE);
            nav_mis_transfer.setVisibility(View.VISIBLE);
        }
        else{
            nav_add_child.setVisibility(View.GONE);
            nav_child_list.setVisibility(View.GONE);
            nav_mis_list.setVisibility(View.GONE);
            nav_mis_transfer.setVisibility(View.GONE);
        }
        tv_live.setText(resources.getString(R.string.drawer_lt));
        tv_map.setText(resources.getString(R.string.drawer_mh));
        tv_all_vehicles.setText(resources.getString(R.string.drawer_gm));
        tv_alert.setText(resources.getString(R.string.drawer_alerts));
        tv_notification.setText(resources.getString(R.string.drawer_notification));
        tv_driver_details.setText(resources.getString(R.string.drawer_dl));
        tv_trackurl_details.setText(resources.getString(R.string.drawer_turl));
        tv_report.setText(resources.getString(R.string.drawer_reports));
        tv_aboutUs.setText(resources.getString(R.string.drawer_about));
        tv_ContactUs.setText(resources.getString(R.string.drawer_contactus));
        tv_changeAccount.setText(resources.getString(R.string.drawer_logout));
        img_profile = findViewById(R.id.img_profile);
        txtName = findViewById(R.id.txtName);
        txtBrandName = findViewById(R.id.txtBrandName);
        Log.d( "onCreate: ",mUserData.getAccountId());
        txtName.setText(mUserData.getAccountName());
        txtBrandName.setText(mUserData.getBrandName());
        img_profile.setOnClickListener(this);
        // Runs after the admin block, so a matching feature bit can make nav_mis_list visible
        // again even after it was hidden for a non-admin.
        setFeatures();
        // The brand image is cached in memory and on disk, and its EXIF orientation is respected.
        // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, so a 200x200 logo takes
        // 80,000 bytes instead of 160,000.
        DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // Any exception from getting the image path or starting the load is only printed; the
        // header then keeps its current image and the screen still opens.
        try {
            ImageLoader.getInstance()
                    .displayImage(IOUtils.getBrandImage(this), img_profile, displayImageOptions);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Must be assigned before the listener is registered and before replaceFragment, because
        // both use this field.
        fragmentManager = getSupportFragmentManager();

        // Fires after every back stack change, including the back button and the queued pops from
        // clearBackstack. The title is chosen by the type of the fragment now in the container, so
        // a popped screen never leaves its title behind.
        fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {

            public void onBackStackChanged() {
                fragmentAfterBackPress = fragmentManager.findFragmentById(R.id.container);
                if(fragmentAfterBackPress!= null){
                    // When the user comes back to the summary, its last-scan display is also
                    // refreshed, not only the title.
                    if(fragmentAfterBackPress instanceof VehicleSummeryFragment) {
                        ((VehicleSummeryFragment)fragmentAfterBackPress).setLastScan();
                        setHeading(resources.getString(R.string.vehicle_summry));
                    }
                    if(fragmentAfterBackPress instanceof ChildAccountListFragment)
                        setHeading(resources.getString(R.string.drawer_child_list));
                    if(fragmentAfterBackPress instanceof AddChildFragment)
                        setHeading(resources.getString(R.string.drawer_add_child));
                    if(fragmentAfterBackPress instanceof AddMisFragment)
                        setHeading(resources.getString(R.string.drawer_add_mis));
                    if(fragmentAfterBackPress instanceof MisListFragment)
                        setHeading(resources.getString(R.string.drawer_mis_list));
                    if(fragmentAfterBackPress instanceof MisTransFragment)
                        setHeading(resources.getString(R.string.drawer_mis_transfer));
                    if(fragmentAfterBackPress instanceof LiveTrackingFragment)
                        setHeading(resources.getString(R.string.drawer_lt));
                    if(fragmentAfterBackPress instanceof MapHistoryFragment)
                        setHeading(resources.getString(R.string.drawer_mh));
                    if(fragmentAfterBackPress instanceof AlertFragment)
                        setHeading(resources.getString(R.string.drawer_alerts));
                    if(fragmentAfterBackPress instanceof ReportFragment)
                        setHeading(resources.getString(R.string.drawer_reports));
                    // setLastScan runs whether or not vtype is empty; only the title update
                    // depends on vtype.
                    if(fragmentAfterBackPress instanceof AllVehicleDetailsFragment){
                        if(!TextUtils.isEmpty(vtype))
                            setHeading(vtype);
                    ((AllVehicleDetailsFragment)fragmentAfterBackPress).setLastScan();
                    }
                    if(fragmentAfterBackPress instanceof OneVehicleDetailsFragment){
                        if(!TextUtils.isEmpty(vtypename))
                            setHeading(vtypename);
                    }
                    if(fragmentAfterBackPress instanceof PushNotificationFragment)
                        setHeading(resources.getString(R.string.drawer_notification));
                    if(fragmentAfterBackPress instanceof DriverDetailsFragment)
                        setHeading(resources.getString(R.string.drawer_dd));
                    if(fragmentAfterBackPress instanceof AllVehicleLiveTrackingFragment)
                        setHeading(resources.getString(R.string.drawer_gm));
                    if(fragmentAfterBackPress instanceof AlertDetailsFragment)
                        setHeading(resources.getString(R.string.drawer_alerts));
                    if(fragmentAfterBackPress instanceof AllAlertsListFragment)
                        setHeading(resources.getString(R.string.drawer_alerts));
                    if(fragmentAfterBackPress instanceof AboutUsFragment){
                        setHeading("About Us");
                        setHeading(resources.getString(R.string.drawer_about));
                    }
                    if(fragmentAfterBackPress instanceof ContactUsFragment)
                        setHeading(resources.getString(R.string.drawer_contactus));
                    if(fragmentAfterBackPress instanceof ProfileFragment)
                        setHeading(resources.getString(R.string.drawer_profile));
                    if(fragmentAfterBackPress instanceof PaymentFragment)
                        setHeading(resources.getString(R.string.drawer_payment));

                }
            }
        });

        // Uses replace without a back stack entry, so the summary is the root screen. Popping
        // every entry returns here, and pressing back on the summary falls through to the default
        // handling, which finishes the activity.
        replaceFragment(new VehicleSummeryFragment(), "VEHICLE_SUMMARY");

        // Only the presence of the "NOTIFICATION" key matters; its value is never read.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("NOTIFICATION")) {
            // Skips the work when a notification list added under that tag is already present, so
            // the same notification intent does not stack a second copy.
            if (!(fragmentManager.findFragmentByTag("NOTIFICATION") instanceof PushNotificationFragment)) {
                clearBackstack();
                setHeading("NOTIFICATIONS");
                PushNotificationFragment fragment = new PushNotificationFragment();
                if (getCurrentFragment() != null) {
                    // Every screen opened from this class is given the current fragment as its
                    // target, with the same request code 101.
                    fragment.setTargetFragment(getCurrentFragment(), 101);
                } else {
                    Log.e("null", "current fragment");
                }
                addFragment(fragment, "NOTIFICATION");
            }
        }
    }

    /**
     * Looks up every drawer row and label and registers this activity as the click listener on
     * each row, so a tap on any of them lands in onClick.
     */
    private void findNavView() {
        nav_home = findViewById(R.id.nav_home);
        nav_child_list = findViewById(R.id.nav_child_list);
        nav_add_child = findViewById(R.id.nav_add_child);
        nav_mis_list = findViewById(R.id.nav_mis_list);
        nav_mis_transfer = findViewById(R.id.nav_mis_transfer);
        nav_live = findViewById(R.id.nav_live);
        nav_map = findViewById(R.id.nav_map);
        nav_all_vehicles = findViewById(R.id.nav_all_vehicles);
        nav_alert = findViewById(R.id.nav_alert);
        nav_notification = findViewById(R.id.nav_notification);
        nav_driver_details = findViewById(R.id.nav_driver_details);
        nav_trackurl_details = findViewById(R.id.nav_trackurl_details);
        nav_report = findViewById(R.id.nav_report);
        nav_aboutUs = findViewById(R.id.nav_aboutUs);
        nav_ContactUs = findViewById(R.id.nav_ContactUs);
        nav_changeAccount = findViewById(R.id.nav_changeAccount);
        nav_changeAccount.setOnClickListener(this);
        nav_ContactUs.setOnClickListener(this);
        nav_aboutUs.setOnClickListener(this);
        nav_report.setOnClickListener(this);
        nav_trackurl_details.setOnClickListener(this);
        nav_driver_details.setOnClickListener(this);
        nav_notification.setOnClickListener(this);
        nav_alert.setOnClickListener(this);
        nav_all_vehicles.setOnClickListener(this);
        nav_map.setOnClickListener(this);
        nav_live.setOnClickListener(this);
        nav_mis_transfer.setOnClickListener(this);
        nav_home.setOnClickListener(this);
        nav_child_list.setOnClickListener(this);
        nav_add_child.setOnClickListener(this);
        nav_mis_list.setOnClickListener(this);

        tv_changeAccount = findViewById(R.id.tv_changeAccount);
        tv_ContactUs = findViewById(R.id.tv_ContactUs);
        tv_aboutUs = findViewById(R.id.tv_aboutUs);
        tv_report = findViewById(R.id.tv_report);
        tv_trackurl_details = findViewById(R.id.tv_trackurl_details);
        tv_driver_details = findViewById(R.id.tv_driver_details);
        tv_notification = findViewById(R.id.tv_notification);
        tv_alert = findViewById(R.id.tv_alert);
        tv_all_vehicles = findViewById(R.id.tv_all_vehicles);
        tv_map = findViewById(R.id.tv_map);
        tv_live = findViewById(R.id.tv_live);
        tv_mis_transfer = findViewById(R.id.tv_mis_transfer);
        tv_mis_list = findViewById(R.id.tv_mis_list);
        tv_add_child = findViewById(R.id.tv_add_child);
        tv_child_list = findViewById(R.id.tv_child_list);
        tv_home = findViewById(R.id.tv_home);
        txtName = findViewById(R.id.txtName);
        txtBrandName = findViewById(R.id.txtBrandName);
    }


    /**
     * Runs when a new intent reaches this existing instance and repeats onCreate's notification
     * check on that intent. setIntent is not called, so getIntent() still returns the intent the
     * activity was started with.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getExtras() != null && intent.getExtras().containsKey("NOTIFICATION")) {
            if (!(fragmentManager.findFragmentByTag("NOTIFICATION") instanceof PushNotificationFragment)) {
                clearBackstack();
                setHeading("NOTIFICATIONS");
                PushNotificationFragment fragment = new PushNotificationFragment();
                if (getCurrentFragment() != null) {
                    fragment.setTargetFragment(getCurrentFragment(), 101);
                } else {
                    Log.e("null", "current fragment");
                }
                addFragment(fragment, "NOTIFICATION");
            }
        }
    }

    // Shows drawer entries according to the feature bits of the account
    private void setFeatures() {
        // The value is a long, so masks above 2^31 need the L suffix. Each check only sets
        // VISIBLE, and a row whose bit is clear keeps the visibility it already had. Example:
        // features = 1073741828 (1073741824 + 4) shows the map history row and the tracking URL
        // row and leaves the others as they were.
        long features = mUserData.getFeatures();
        // The mask is 2^30, so the test is true exactly when that single bit is set, whatever the
        // other bits are.
        if ((features & 1073741824) == 1073741824) {
            nav_map.setVisibility(View.VISIBLE);
        }
        if ((features & 2147483648L) == 2147483648L) {
            nav_live.setVisibility(View.VISIBLE);
        }
        if ((features & 4294967296L) == 4294967296L) {
            nav_report.setVisibility(View.VISIBLE);
        }
        if ((features & 17179869184L) == 17179869184L) {
            nav_aboutUs.setVisibility(View.VISIBLE);
        }
        if ((features & 4) == 4) {
            nav_trackurl_details.setVisibility(View.VISIBLE);
        }
        // The MIS list row appears if any one of the three bits is set.
        if((features & 144115188075855872L)==144115188075855872L || (features & 288230376151711744L)==288230376151711744L || (features & 2305843009213693952L)==2305843009213693952L){
            nav_mis_list.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Looks up the same drawer view that onCreate stored in the drawer field.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // An open drawer takes the press: it is closed, and the fragment stack is left alone.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
            // The group map screen can refuse the back press through isBackAllow; when it returns
            // false, the press is dropped here and nothing is popped.
            if(fragment instanceof AllVehicleLiveTrackingFragment){
                AllVehicleLiveTrackingFragment groupMapFragment = (AllVehicleLiveTrackingFragment) fragment;
               if(groupMapFragment.isBackAllow()) {
                   super.onBackPressed();
               }

            }else {
                super.onBackPressed();
              }
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        IOUtils.hideSoftKeyboard(this);

        drawer.closeDrawer(GravityCompat.START);

        return true;
    }

    /**
     * popBackStack only queues a pop, so the entry count read on each pass stays the same during
     * the loop. One pop is queued per entry, and they run later with the other pending
     * transactions. The listener then sets the title for whatever is left in the container.
     */
    private void clearBackstack() {
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); ++i) {
            fragmentManager.popBackStack();
        }
    }

    /**
     * Used only for the root summary screen; nothing is added to the back stack, and the commit
     * runs asynchronously.
     */
    private void replaceFragment(Fragment replaceFragment, String tag) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.container, replaceFragment, tag);
        ft.commit();
    }

    /**
     * Adds the fragment to the back stack, unless an entry for its class
     * is already there, in which case the back stack is popped to it.
     *
     * @param addFragment fragment to show
     * @param tag         tag for the fragment
     */
    public void addFragment(Fragment addFragment, String tag) {

        // The back stack entry name is the fragment's class name, and flag 0 pops down to that
        // entry while keeping it on top. Example: with the stack [MapHistory, Report], adding a
        // new MapHistoryFragment pops Report and shows the existing MapHistory, and the new
        // instance and its tag are never used. When no entry matches, the call returns false and
        // the fragment is added.
        if (!fragmentManager.popBackStackImmediate(addFragment.getClass().getName(), 0)) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // add, not replace, keeps the root summary in the container underneath, so popping the
            // last entry shows it again.
            ft.add(R.id.container, addFragment, tag);
            ft.addToBackStack(addFragment.getClass().getName());
            ft.commit();
        }
    }

    /**
     * Logs instead of failing when the toolbar is not set yet; onCreate assigns it before the
     * first call.
     */
    public void setHeading(String heading) {
        if (centeredToolbar != null) {
            centeredToolbar.setTitle(heading);
        }else{
            Log.d("noTitle","centeredToolbar is null");
        }
    }

    @Override
    public void onClick(View view) {
        // Closes the drawer first, whichever view was clicked.
        drawer.closeDrawer(GravityCompat.START);
        // The profile image is checked with a separate if, so a profile click also runs through
        // the nav_ chain below, where it matches no row id.
        if (view.getId() == R.id.img_profile) {
            if (!(fragmentManager.findFragmentByTag("PROFILE") instanceof ProfileFragment)) {
                clearBackstack();
                setHeading(resources.getString(R.string.drawer_profile));
                ProfileFragment fragment = new ProfileFragment();
                if (getCurrentFragment() != null) {
                    fragment.setTargetFragment(getCurrentFragment(), 101);
                } else {
                    Log.e("null", "current fragment");
                }
                addFragment(fragment, "PROFILE");
            }
            drawer.closeDrawer(GravityCompat.START);
        }
        if (view.getId() == R.id.nav_home ){
            // The summary added in onCreate carries this tag, so usually only the stack is cleared
            // and the listener restores the summary title once the pops run. A new summary is
            // added only if no fragment with that tag is found.
            if ((fragmentManager.findFragmentByTag("VEHICLE_SUMMARY") instanceof VehicleSummeryFragment)) {
                clearBackstack();
            } else {
                setHeading(resources.getString(R.string.vehicle_summry));
                addFragment(new VehicleSummeryFragment(), "VEHICLE_SUMMARY");
            }
        }
        else if (view.getId() == R.id.nav_child_list) {
        if (!(fragmentManager.findFragmentByTag("CHILD_ACCOUNT_LIST") instanceof ChildAccountListFragment)) {
            clearBackstack();
            setHeading(resources.getString(R.string.drawer_child_list));
            ChildAccountListFragment fragment = new ChildAccountListFragment();
            if (getCurrentFragment() != null) {
                fragment.setTargetFragment(getCurrentFragment(), 101);
            } else {
                Log.e("null", "current fragment");
            }
            addFragment(fragment, "CHILD_ACCOUNT_LIST");
        }
    }
    else if (view.getId() == R.id.nav_add_child) {
        if (!(fragmentManager.findFragmentByTag("ADD_CHILD_ACCOUNT") instanceof AddChildFragment)) {
            clearBackstack();
            setHeading(resources.getString(R.string.drawer_child_list));
            AddChildFragment fragment = new AddChildFragment();
            if (getCurrentFragment() != null) {
                fragment.setTargetFragment(getCurrentFragment(), 101);
            } else {
                Log.e("null", "current fragment");
            }
            addFragment(fragment, "ADD_CHILD_ACCOUNT");
        }
    }
    else if (view.getId() == R.id.nav_mis_list) {
        if (!(fragmentManager.findFragmentByTag("MIS_LIST") instanceof MisListFragment)) {
            clearBackstack();
            setHeading(resources.getString(R.string.drawer_mis_list));
            MisListFragment fragment = new MisListFragment();
            if (getCurrentFragment() != null) {
                fragment.setTargetFragment(getCurrentFragment(), 101);
            } else {
                Log.e("null", "current fragment");
            }
            addFragment(fragment, "MIS_LIST");
        }
    }
    else if (view.getId() == R.id.nav_mis_transfer) {
        if (!(fragmentManager.findFragmentByTag("MIS_TRANS") instanceof MisTransFragment)) {
            clearBackstack();
            setHeading(resources.getString(R.string.drawer_mis_transfer));
            MisTransFragment fragment = new MisTransFragment();
            if (getCurrentFragment() != null) {
                fragment.setTargetFragment(getCurrentFragment(), 101);
            } else {
                Log.e("null", "current fragment");
            }
            addFragment(fragment, "MIS_TRANS");
        }
    }
    else if(view.getId() == R.id.nav_live) {
            // The live tracking screen is opened only from the permission callback in
            // onPermission, after the location permissions are granted.
            onPermission();
        }
        else if(view.getId() == R.id.nav_map) {
            if (!(fragmentManager.findFragmentByTag("MAP_HISTORY") instanceof MapHistoryFragment)) {
                clearBackstack();
                setHeading(resources.getString(R.string.drawer_mh));
                MapHistoryFragment fragment = new MapHistoryFragment();
                if (getCurrentFragment() != null) {
                    fragment.setTargetFragment(getCurrentFragment(), 101);
                } else {
                    Log.e("null", "current fragment");
                }
                addFragment(fragment, "MAP_HISTORY");
            }
        }
        else if(view.getId() == R.id.nav_report) {
            if (!(fragmentManager.findFragmentByTag("REPORT") instanceof ReportFragment)) {
                clearBackstack();
                setHeading(resources.getString(R.string.drawer_reports));
                ReportFragment fragment = new ReportFragment();
                if (getCurrentFragment() != null) {
                    fragment.setTargetFragment(getCurrentFragment(), 101);
                } else {
                    Log.e("null", "current fragment");
                }
                addFragment(fragment, "REPORT");
            }
        }
        else if(view.getId() == R.id.nav_changeAccount) {
            // logoutUser reads the account id and stored tokens before AppSettings.logout runs.
            // Its request is sent with the application context and its toast uses that context, so
            // the response is still handled after finish() closes this screen.
            logoutUser();
            startActivity(new Intent(this, LoginActivity.class));
            new AppSettings(this).logout();
            finish();
        }else if(view.getId() == R.id.nav_aboutUs) {
            if (!(fragmentManager.findFragmentByTag("ABOUTUS") instanceof AboutUsFragment)) {
                clearBackstack();
                setHeading(resources.getString(R.string.drawer_about));
                AboutUsFragment fragment = new AboutUsFragment();
                if (getCurrentFragment() != null) {
                    fragment.setTargetFragment(getCurrentFragment(), 101);
                } else {
                    Log.e("null", "current fragment");
                }
                addFragment(fragment, "ABOUTUS");
            }
        }else if(view.getId() == R.id.nav_ContactUs) {
            if (!(fragmentManager.findFragmentByTag("CONTACTUS") instanceof ContactUsFragment)) {
                clearBackstack();
                setHeading(resources.getString(R.string.drawer_contactus));
                ContactUsFragment fragment = new ContactUsFragment();
                if (getCurrentFragment() != null) {
                    fragment.setTargetFragment(getCurrentFragment(), 101);
                } else {
                    Log.e("null", "current fragment");
                }
                addFragment(fragment, "CONTACTUS");
            }
        }else if(view.getId() == R.id.nav_alert) {
            if (!(fragmentManager.findFragmentByTag("ALERT") instanceof AlertFragment)) {
                clearBackstack();
                setHeading(resources.getString(R.string.drawer_alerts));
                AlertFragment fragment = new AlertFragment();
                if (getCurrentFragment() != null) {
                    fragment.setTargetFragment(getCurrentFragment(), 101);
                } else {
                    Log.e("null", "current fragment");
                }
                addFragment(fragment, "ALERT");
            }
        }else if(view.getId() == R.id.nav_notification) {
            if (!(fragmentManager.findFragmentByTag("NOTIFICATION") instanceof PushNotificationFragment)) {
                clearBackstack();
                setHeading(resources.getString(R.string.drawer_notification));
                PushNotificationFragment fragment = new PushNotificationFragment();
                if (getCurrentFragment() != null) {
                    fragment.setTargetFragment(getCurrentFragment(), 101);
                } else {
                    Log.e("null", "current fragment");
                }
                addFragment(fragment, "NOTIFICATION");
            }
        }else if(view.getId() == R.id.nav_driver_details) {
            if (!(fragmentManager.findFragmentByTag("DRIVERDETAILS") instanceof DriverDetailsFragment)) {
                clearBackstack();
                setHeading(resources.getString(R.string.drawer_dd));
                DriverDetailsFragment fragment = new DriverDetailsFragment();
                if (getCurrentFragment() != null) {
                    fragment.setTargetFragment(getCurrentFragment(), 101);
                } else {
                    Log.e("null", "current fragment");
                }
                addFragment(fragment, "DRIVERDETAILS");
            }
        }else if(view.getId() == R.id.nav_all_vehicles) {
            // The new group map fragment is also kept in the field allVehicleLiveTrackingFragment.
            if (!(fragmentManager.findFragmentByTag("GROUP MAP") instanceof AllVehicleLiveTrackingFragment)) {
                clearBackstack();
                setHeading(resources.getString(R.string.drawer_gm));
                allVehicleLiveTrackingFragment = new AllVehicleLiveTrackingFragment();
                if (getCurrentFragment() != null) {
                    allVehicleLiveTrackingFragment.setTargetFragment(getCurrentFragment(), 101);
                } else {
                    Log.e("null", "current fragment");
                }
                addFragment(allVehicleLiveTrackingFragment, "GROUP MAP");
            }
        }else if(view.getId() == R.id.nav_trackurl_details) {
            if (!(fragmentManager.findFragmentByTag("TrackingURL") instanceof TrackUrlFragment)) {
                clearBackstack();
                setHeading(resources.getString(R.string.drawer_turl));
                TrackUrlFragment fragment = new TrackUrlFragment();
                if (getCurrentFragment() != null) {
                    fragment.setTargetFragment(getCurrentFragment(), 101);
                } else {
                    Log.e("null", "current fragment");
                }
                addFragment(fragment, "TrackingURL");
            }
        }
    }

    /**
     * Returns the first non-null fragment in the manager's list whose user-visible hint is true,
     * or null when the list is empty or no fragment matches. Fragments keep that hint true unless
     * it is set to false.
     */
    private Fragment getCurrentFragment() {
        List<Fragment> fragments = fragmentManager.getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.getUserVisibleHint()) {
                return fragment;
            }
        }
        return null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        // The home button only hides the keyboard here; the item is still passed to the
        // superclass.
        if (id == android.R.id.home) {
            IOUtils.hideSoftKeyboard(this);
            Log.e("close", "key");
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a GET request that carries the FCM token, account id and device id from shared
     * preferences as query parameters, so the server can deregister this device for the account.
     */
    private void logoutUser() {
        String acId = mUserData.getAccountId();
        String deviceID = AndroidHelper.getSharedPreferenceString(getApplicationContext(),"deviceId");
        String tokenId = AndroidHelper.getSharedPreferenceString(getApplicationContext(),"fcmtoken");
        String url = "http://203.0.113.10/mobile_v2_ec_apps/api/v3/deregisterUser"+ "?key=YOUR_API_KEY"+"&notification_regid="+tokenId+"&gps_accountId="+acId+"&phone_deviceId="+deviceID+"&phoneType=1&isUpdate=0";

        Log.d("logout url","deregisterUser");
        // The call is sent with the application context, not the activity, so the result is still
        // handled after the activity has finished.
        WebApis.ApiCall(getApplicationContext(), url, null, null, Request.Method.GET, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                Log.d("driver logout",response.toString());
                // A substring test runs before parsing, so bodies without "success" never reach
                // Gson and show the error toast instead. A body that contains the word but has a
                // different apiResult shows no toast at all.
                if (response.toString().contains("success")) {
                    Gson gson = new Gson();
                    com.obsarix.vtsindia.api.response.Response logoutResponse = gson.fromJson(response.toString(), com.obsarix.vtsindia.api.response.Response.class);
                    if (logoutResponse.getApiResult().equalsIgnoreCase("success")) {
                        Toast.makeText(getApplicationContext()," Logout Successfully",Toast.LENGTH_SHORT).show();
                    }

                }else{
                    Toast.makeText(getApplicationContext(),"Something Went worng",Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors are only logged; the local logout in onClick goes ahead anyway.
                VolleyLog.d("error", error);
            }
        });
    }

    /**
     * Asks for fine and coarse location through Dexter, and onSameThread delivers the result on
     * the calling thread, so the fragment transactions in the callback run on the main thread. The
     * two checks below are independent. When all permissions are granted, live tracking opens;
     * when any is permanently denied, a dialog offers the settings screen. When one is denied but
     * not permanently, nothing happens.
     */
    private void onPermission() {
        Dexter.withContext(this)
                .withPermissions(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // check if all permissions are granted
                        if (report.areAllPermissionsGranted()) {
                            // Unlike the drawer rows in onClick, the heading here is set after
                            // addFragment.
                            if (!(fragmentManager.findFragmentByTag("LIVE_TRACKING") instanceof LiveTrackingFragment)) {
                                clearBackstack();
                                LiveTrackingFragment fragment = new LiveTrackingFragment();
                                if (getCurrentFragment() != null) {
                                    fragment.setTargetFragment(getCurrentFragment(), 101);
                                } else {
                                    Log.e("null", "current fragment");
                                }
                                addFragment(fragment, "LIVE_TRACKING");
                                setHeading(resources.getString(R.string.drawer_lt));
                            }
                        }
                        // check for permanent denial of any permission
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            // show alert dialog navigating to Settings
                            AlertDialog.Builder builder = new AlertDialog.Builder(DashboardActivity.this);
                            builder.setMessage("It needs Location permission for scanning Code.");
                            builder.setTitle("Permission Needed");
                            builder.setCancelable(true);
                            builder.setPositiveButton("Okay",
                                    (dialog, which) -> {
                                        // A "package" URI naming this app opens its own details
                                        // page in system settings, where the user can grant the
                                        // denied permission.
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                                        intent.setData(uri);
                                        startActivity(intent);
                                        dialog.dismiss();
                                    });
                            AlertDialog mAlertDialog = builder.create();
                            mAlertDialog.show();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Carries on to the system permission dialog without showing a rationale
                        // first.
                        token.continuePermissionRequest();
                    }
                })
                .onSameThread()
                .check();
    }
}
