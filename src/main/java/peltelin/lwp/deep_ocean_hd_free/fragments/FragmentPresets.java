/*
 * Presets screen where every click rewrites the stored settings. It saves the trial keys from
 * FragmentHomeTrial, clears every preference, and writes the trial keys back. It then adds the
 * overrides for the chosen preset. "presets_default" and "presets_reset" add nothing beyond the
 * clear, so every other setting falls back to its default. After committing, it notifies the base
 * class and shows a toast.
 */
package peltelin.lwp.deep_ocean_hd_free.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;

import peltelin.lwp.deep_ocean_hd_free.R;

import java.util.Arrays;
import java.util.List;

import utils.Utils;

/**
 * Fragment "Presets" settings subscreen
 */
public class FragmentPresets extends MyFragment implements Preference.OnPreferenceClickListener {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.xml.pref_presets);
        findPreference("presets_default").setOnPreferenceClickListener(this);
        findPreference("presets_big_fish").setOnPreferenceClickListener(this);
        findPreference("presets_small_fish").setOnPreferenceClickListener(this);
        findPreference("presets_small_big_fish").setOnPreferenceClickListener(this);
        findPreference("presets_tropical").setOnPreferenceClickListener(this);
        findPreference("presets_reset").setOnPreferenceClickListener(this);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // The trial values are read before the clear, so applying a preset never resets the trial
        // counter or its bonuses.
        SharedPreferences preferences = super.getPreferences();
        int trialExtraRate = preferences.getInt(FragmentHomeTrial.keyTrialExtraRate, 0);
        int trialExtraDownload = preferences.getInt(FragmentHomeTrial.keyTrialExtraDownload, 0);
        int trialExtraShare = preferences.getInt(FragmentHomeTrial.keyTrialExtraShare, 0);
        // If no start time was stored, the current time in seconds is written. The trial then
        // counts from this click.
        long trialStartTime = preferences.getLong(FragmentHomeTrial.keyTrialStartTime, System.currentTimeMillis()/1000);

        SharedPreferences.Editor editor = preferences.edit();
        // The clear and the puts that follow belong to one edit, and all of them are applied by a
        // single commit.
        editor.clear();
        editor.putInt(FragmentHomeTrial.keyTrialExtraRate, trialExtraRate);
        editor.putInt(FragmentHomeTrial.keyTrialExtraDownload, trialExtraDownload);
        editor.putInt(FragmentHomeTrial.keyTrialExtraShare, trialExtraShare);
        editor.putLong(FragmentHomeTrial.keyTrialStartTime, trialStartTime);

        // Each preset sets only the keys it lists; every other key is left absent after the clear.
        if(preference.getKey().equals("presets_big_fish")) {
            editor.putBoolean("small_fish_enable", false);
            editor.putBoolean("big_fish_allow_same", true);
            editor.putInt("big_fish_count", 5);
        } else if(preference.getKey().equals("presets_small_fish")) {
            editor.putBoolean("big_fish_enable", false);
            editor.putInt("small_fish_types_count", 6);
        } else if(preference.getKey().equals("presets_small_big_fish")) {
            editor.putBoolean("big_fish_enable", false);
            editor.putBoolean("touch", false);
            editor.putInt("small_fish_count", 10);
            editor.putInt("small_fish_types_count", 6);
            editor.putInt("small_fish_size", 80);
        } else if(preference.getKey().equals("presets_tropical")) {
            //Disable all small fishes, except specifically listed
            final List<Integer> tropical_types_enable = Arrays.asList(1, 4, 6, 13, 15, 21, 31, 35, 37, 42, 47, 49);
            editor.putBoolean("big_fish_enable", false);
            editor.putInt("small_fish_size", 40);
            editor.putInt("small_fish_types_count", 6);
            // Covers the same 1 to 50 type numbers and enable keys that FragmentSmallFishTypes
            // builds. Types not in the list are stored as false, so 12 stay enabled. For example,
            // i = 2 writes settings_small_fish_types_enable_2 = false, while i = 4 is skipped.
            for(int i=1; i<=50; i++)
                if(tropical_types_enable.indexOf(i) < 0)
                    editor.putBoolean(FragmentSmallFishTypes.keyPrefix + "enable_" + i, false);
        }
        editor.commit();
        // The base class handler gets the single key "all" instead of each changed key, after the
        // commit has already been written.
        super.onSharedPreferenceChanged(preferences, "all");
        Utils.showToast(getActivity().getApplicationContext(), getResources().getString(R.string.settings_presets_toast));
        return false;
    }
}
