/*
 * Declares a fragment that adds no members to Fragment.
 */
package com.obsarix.vtsindia.fragment;

import androidx.fragment.app.Fragment;

public class AboutUsFragment extends Fragment {
}
