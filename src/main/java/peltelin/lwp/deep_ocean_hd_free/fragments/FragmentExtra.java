/*
 * Settings subscreen that passes the extra-options preference XML to the base class on creation
 * and does nothing else.
 */
package peltelin.lwp.deep_ocean_hd_free.fragments;

import android.os.Bundle;

import peltelin.lwp.deep_ocean_hd_free.R;

/**
 * Fragment "Extra" settings subscreen
 */
public class FragmentExtra extends MyFragment {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.xml.pref_extra);
    }

}
