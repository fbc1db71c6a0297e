/*
 * Main settings page. It loads the home preference XML and listens for clicks on two items.
 * "set_wallpaper" asks the utility to pick this package's LiveWallpaperService, passing a success
 * toast and an error message. "share" sends the share subject and text, followed by the app URL on
 * a new line.
 */
package peltelin.lwp.deep_ocean_hd_free.fragments;

import android.os.Bundle;
import android.preference.Preference;

import peltelin.lwp.deep_ocean_hd_free.R;

import utils.Share;
import utils.Utils;

/**
 * Fragment of main page
 */
public class FragmentHome extends MyFragment implements Preference.OnPreferenceClickListener {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.xml.pref_home);

        findPreference("set_wallpaper").setOnPreferenceClickListener(this);
        findPreference("share").setOnPreferenceClickListener(this);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // The success toast puts the wallpaper name in quotes after the toast text, for example:
        // <toast text> "<wallpaper name>".
        if(preference.getKey().equals("set_wallpaper"))
            Utils.setWallpaper(getActivity(), getActivity().getPackageName(), "LiveWallpaperService"
                    , getResources().getString(R.string.settings_home_set_wallpaper_toast) + " \"" + getResources().getString(R.string.wallpaper_name) + "\""
                    , getResources().getString(R.string.settings_home_set_wallpaper_error));
        else if(preference.getKey().equals("share"))
            Share.shareText(getActivity().getApplicationContext(),
                getResources().getString(R.string.share_subject),
                getResources().getString(R.string.share_text) + "\n"
                + getResources().getString(R.string.app_url)
            );
        return false;
    }

}
