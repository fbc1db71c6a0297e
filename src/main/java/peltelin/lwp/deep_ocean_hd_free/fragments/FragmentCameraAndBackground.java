/*
 * Settings subscreen whose only work is handing the camera-and-background preference XML to the
 * base class on creation.
 */
package peltelin.lwp.deep_ocean_hd_free.fragments;

import android.os.Bundle;

import peltelin.lwp.deep_ocean_hd_free.R;

/**
 * Fragment "Camera and background" settings subscreen
 */
public class FragmentCameraAndBackground extends MyFragment {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.xml.pref_camera_and_background);
    }
}
