/*
 * Builds the big-fish types screen in code, on top of the preference XML loaded by the base class.
 * For each type index it adds a titled category holding an image, an enable checkbox, frequency
 * and speed seek bars, and a spacer. Keys are prefix plus setting name plus the 0-based index, so
 * the stored values line up with the type order of the resource arrays. Both seek bars depend on
 * that type's checkbox, so they are disabled while it is unchecked. The seek bar listener
 * callbacks have empty bodies.
 */
package peltelin.lwp.deep_ocean_hd_free.fragments;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.widget.SeekBar;

import peltelin.lwp.deep_ocean_hd_free.R;

import utils.ImagePreference;
import utils.SeekBarPreference;
import utils.SpacerPreference;
import utils.Utils;

/**
 * Fragment "Big Fish Types"
 */
public class FragmentBigFishTypes extends MyFragment
                                  implements SeekBar.OnSeekBarChangeListener {

    //Prefix of the preference's key
    public static final String keyPrefix = "settings_big_fish_types_";

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.xml.pref_big_fish_types);
        init();
    }

    private void init() {
        PreferenceScreen root = this.getPreferenceScreen();
        final String[] settings_big_fish_types_key = getResources().getStringArray(R.array.settings_big_fish_types_key);
        final String[] settings_big_fish_types_title = getResources().getStringArray(R.array.settings_big_fish_types_title);
        // Default frequency for each type, read with the same index as the loop. For example, type
        // 5 (i = 5) starts at 30.
        int[] defaultFrequency = {50, 40, 50, 40, 50, 30, 50, 50};

        // The number of types comes from the length of the key array, and the title array is read
        // with the same index.
        for(int i=0; i<settings_big_fish_types_key.length; i++) {

            //Create category
            PreferenceCategory preferenceCategory = new PreferenceCategory(root.getContext());
            // The category is attached to the screen before its title is set and its children are
            // added, so each child joins a group that is already in the hierarchy.
            root.addPreference(preferenceCategory);
            preferenceCategory.setTitle(settings_big_fish_types_title[i]);

            //Create image
            ImagePreference imagePreference = new ImagePreference(root.getContext());
            // Drawable names are 1-based while keys are 0-based. For i = 0 the image is
            // big_fish_type_1, but the checkbox key is settings_big_fish_types_enable_0.
            int imageResId = Utils.getResourceIdByName(root.getContext(), "drawable/big_fish_type_" + (i+1));
            imagePreference.setImageResId(imageResId);
            preferenceCategory.addPreference(imagePreference);

            //Create checkbox
            CheckBoxPreference enablePreference = new CheckBoxPreference(root.getContext());
            // This key is kept because both seek bars below name it as their dependency.
            String enablePreferenceKey = FragmentBigFishTypes.keyPrefix + "enable_" + i;
            enablePreference.setKey(enablePreferenceKey);
            enablePreference.setDefaultValue(true);
            enablePreference.setTitle(R.string.settings_big_fish_types_enable_title);
            preferenceCategory.addPreference(enablePreference);

            //Create seek bar
            SeekBarPreference seekBarFrequencyPreference = new SeekBarPreference(root.getContext());
            seekBarFrequencyPreference.setKey(FragmentBigFishTypes.keyPrefix + "frequency_" + i);
            seekBarFrequencyPreference.setDefaultValue(defaultFrequency[i]);
            seekBarFrequencyPreference.setTitle(R.string.big_fish_type_frequency_title);
            preferenceCategory.addPreference(seekBarFrequencyPreference);
            // The dependency is set after the seek bar has been added to the category, and it ties
            // the seek bar to the checkbox state.
            seekBarFrequencyPreference.setDependency(enablePreferenceKey);

            //Create seek bar
            SeekBarPreference seekBarSpeedPreference = new SeekBarPreference(root.getContext());
            seekBarSpeedPreference.setKey(FragmentBigFishTypes.keyPrefix + "speed_" + i);
            seekBarSpeedPreference.setDefaultValue(31);
            seekBarSpeedPreference.setTitle(R.string.big_fish_type_speed_title);
            preferenceCategory.addPreference(seekBarSpeedPreference);
            seekBarSpeedPreference.setDependency(enablePreferenceKey);

            //Create spacer
            SpacerPreference spacer = new SpacerPreference(root.getContext());
            // The spacer closes each type's group, using a margin of 50.
            spacer.setMargin(50);
            preferenceCategory.addPreference(spacer);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
