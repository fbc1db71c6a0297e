/*
 * Settings tab that loads the About preferences and starts a text share when the item keyed
 * "share" is clicked. The fragment registers itself as that item's click listener.
 */
package peltelin.lwp.deep_ocean_hd_free.fragments;

import android.os.Bundle;
import android.preference.Preference;

import peltelin.lwp.deep_ocean_hd_free.R;

import utils.Share;

/**
 * Fragment "About" settings tab
 */
public class FragmentAbout extends MyFragment implements Preference.OnPreferenceClickListener {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.xml.pref_about);

        findPreference("share").setOnPreferenceClickListener(this);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if(preference.getKey().equals("share"))
             Share.shareText(getActivity().getApplicationContext(),
                getResources().getString(R.string.share_subject),
                getResources().getString(R.string.share_text)
             );
        // Returning false marks the click as not consumed, so any default action of the preference
        // still runs.
        return false;
    }
}
