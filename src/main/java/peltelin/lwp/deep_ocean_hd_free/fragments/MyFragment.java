/*
 * Sets up every settings screen the same way and forwards changes to the wallpaper. A subclass
 * passes its XML resource to the two-argument onCreate, which points the preference manager at the
 * G.PREFERENCES_NAME file, inflates the screen and fills in the summaries. While the fragment is
 * resumed it listens to that file. Each change refreshes the changed row's summary and sends the
 * whole stored map to Unity.sendPreference. onViewCreated copies the list's horizontal padding
 * into static fields that other classes read.
 */
package peltelin.lwp.deep_ocean_hd_free.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.View;

import peltelin.lwp.deep_ocean_hd_free.PreferenceHelper;

import utils.G;
import utils.Unity;

/**
 * Base of every settings fragment: one shared preferences file, summaries kept up to date and every
 * change sent to the wallpaper's scene.
 */
public class MyFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    //Horizontal padding of the preference list, which SeekBarPreference lines up with
    public static int paddingLeft = 0;
    public static int paddingRight = 0;

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(G.PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public SharedPreferences getPreferences() {
        return getPreferences(getActivity());
    }

    /**
     * Subclasses call this from their own onCreate. The file name has to be set before
     * addPreferencesFromResource, so that the inflated preferences read and write the same file
     * that getPreferences opens.
     */
    public void onCreate(final Bundle savedInstanceState, int preferencesResId) {
        super.onCreate(savedInstanceState);
        getPreferenceManager().setSharedPreferencesName(G.PREFERENCES_NAME);
        addPreferencesFromResource(preferencesResId);
        PreferenceHelper.initPreferenceSummary(getPreferenceScreen());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View list = view.findViewById(android.R.id.list);
        paddingLeft = list.getPaddingLeft();
        paddingRight = list.getPaddingRight();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is active only between onResume and onPause. Changes made while the screen
        // is hidden do not reach the scene through this fragment.
        getPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        getPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Preference preference = findPreference(key);
        // The key may belong to a preference on another screen. In that case findPreference
        // returns null and only the scene is told.
        if (preference != null) {
            PreferenceHelper.updatePrefSummary(preference);
        }
        // The complete map goes out on every change, not just the changed key.
        Unity.sendPreference(sharedPreferences.getAll());
    }
}
