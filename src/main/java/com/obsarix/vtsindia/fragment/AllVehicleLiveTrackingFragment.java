package com.obsarix.vtsindia.fragment;

import androidx.fragment.app.Fragment;

public class AllVehicleLiveTrackingFragment extends Fragment {

    // back leaves the group map
    public boolean isBackAllow() {
        return true;
    }
}
