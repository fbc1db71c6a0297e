/*
 * Builds the small-fish types screen in code, after the base class loads its preference XML. For
 * each of 50 types it adds, straight to the root screen and without categories, a checkbox with
 * the type's drawable as its icon. After it come size and speed seek bars that depend on that
 * checkbox, then a spacer. The enable keys match the ones FragmentPresets disables for its
 * tropical preset.
 */
package peltelin.lwp.deep_ocean_hd_free.fragments;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceScreen;

import peltelin.lwp.deep_ocean_hd_free.R;

import utils.SeekBarPreference;
import utils.SpacerPreference;
import utils.Utils;

/**
 * Fragment "Small fish types"
 */
public class FragmentSmallFishTypes extends MyFragment {

    //Prefix of the preference's key
    public static final String keyPrefix = "settings_small_fish_types_";
    /**
     * Drawable name prefix. The 1-based type number is appended, so type 7 uses
     * drawable/small_fish_type_7.
     */
    private static final String filenamePrefix = "small_fish_type_";

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.xml.pref_small_fish_types);
        init();
    }

    private void init() {
        PreferenceScreen root = this.getPreferenceScreen();

        // Type numbers run from 1 to 50, and the same number is used in keys and drawable names,
        // for example settings_small_fish_types_enable_1.
        for(int i=1; i<=50; i++) {
            //Create checkbox
            CheckBoxPreference enablePreference = new CheckBoxPreference(root.getContext());
            String enablePreferenceKey = FragmentSmallFishTypes.keyPrefix + "enable_" + i;
            enablePreference.setKey(enablePreferenceKey);
            int imageResId = Utils.getResourceIdByName(root.getContext(), "drawable/" + filenamePrefix + i);
            enablePreference.setIcon(imageResId);
            enablePreference.setDefaultValue(true);
            enablePreference.setTitle(R.string.settings_small_fish_types_enable_title);
            root.addPreference(enablePreference);

            //Create "size" seek bar
            SeekBarPreference seekBarSizePreference = new SeekBarPreference(root.getContext());
            seekBarSizePreference.setKey(FragmentSmallFishTypes.keyPrefix + "size_" + i);
            // Size and speed both default to 17 for every type.
            seekBarSizePreference.setDefaultValue(17);
            seekBarSizePreference.setTitle(R.string.settings_small_fish_types_size_title);
            root.addPreference(seekBarSizePreference);
            // The dependency is set after the seek bar is added to the screen. It disables size
            // and speed while the type's checkbox is unchecked.
            seekBarSizePreference.setDependency(enablePreferenceKey);

            //Create "speed" seek bar
            SeekBarPreference seekBarSpeedPreference = new SeekBarPreference(root.getContext());
            seekBarSpeedPreference.setKey(FragmentSmallFishTypes.keyPrefix + "speed_" + i);
            seekBarSpeedPreference.setDefaultValue(17);
            seekBarSpeedPreference.setTitle(R.string.settings_small_fish_types_speed_title);
            root.addPreference(seekBarSpeedPreference);
            seekBarSpeedPreference.setDependency(enablePreferenceKey);

            //Create spacer
            SpacerPreference spacer = new SpacerPreference(root.getContext());
            spacer.setMargin(50);
            root.addPreference(spacer);
        }
    }
}
