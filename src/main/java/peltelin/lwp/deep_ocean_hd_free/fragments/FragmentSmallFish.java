/*
 * Settings screen that only passes the small-fish preference XML to the base class in onCreate.
 */
package peltelin.lwp.deep_ocean_hd_free.fragments;

import android.os.Bundle;

import peltelin.lwp.deep_ocean_hd_free.R;

/**
 * Fragment "Small fish"
 */
public class FragmentSmallFish extends MyFragment {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.xml.pref_small_fish);
    }
}
