/*
 * Settings subscreen that only passes the particles preference XML to the base class when it is
 * created.
 */
package peltelin.lwp.deep_ocean_hd_free.fragments;

import android.os.Bundle;

import peltelin.lwp.deep_ocean_hd_free.R;

/**
 * Fragment "Particles" settings subscreen
 */
public class FragmentParticles extends MyFragment {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.xml.pref_particles);
    }
}
