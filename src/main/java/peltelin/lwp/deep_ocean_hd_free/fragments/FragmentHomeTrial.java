/*
 * Main page for the trial build. It records when the trial started and shows how many trial days
 * are left. Rating the app, opening the developer page or sharing each earns bonus days. onCreate
 * stores the start time, in seconds, if it is missing, then calls updateTitles. updateTitles works
 * out the allowance from the bonus flags in shared preferences. Each bonus click posts a delayed
 * task that records its flag once and refreshes the titles. FragmentPresets reads the same keys
 * and keeps them across a reset.
 */
package peltelin.lwp.deep_ocean_hd_free.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.Preference;

import peltelin.lwp.deep_ocean_hd_free.R;

import utils.Share;
import utils.Utils;

/**
 * Fragment of main page - version trial
 */
public class FragmentHomeTrial extends MyFragment implements Preference.OnPreferenceClickListener {

    private long startTime;
    /**
     * Number of seconds in a day, 86400, used to turn elapsed seconds into whole days.
     */
    private final int timeDaySeconds = 24 * 60 * 60;
    private SharedPreferences preferences;            //Used to save the settings

    /**
     * Keys shared with FragmentPresets, which copies these values across its clear of all
     * settings.
     */
    public static final String keyTrialStartTime = "startTime";
    public static final String keyTrialExtraRate = "trialExtraRate";
    public static final String keyTrialExtraDownload = "trialExtraDownload";
    public static final String keyTrialExtraShare = "trialExtraShare";

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.xml.pref_home_trial);

        findPreference("set_wallpaper").setOnPreferenceClickListener(this);
        findPreference("share").setOnPreferenceClickListener(this);
        findPreference("rate_app").setOnPreferenceClickListener(this);
        findPreference("developer_page_on_gp").setOnPreferenceClickListener(this);

        preferences = super.getPreferences();
        startTime = preferences.getLong(keyTrialStartTime, -1);
        long currentTime = System.currentTimeMillis()/1000;
        // -1 means no start time is stored yet. A stored time later than now is also replaced, so
        // the trial restarts from the current time and the elapsed time is never negative at this
        // point.
        if(startTime == -1 || startTime > currentTime) {
            startTime = currentTime;
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong(keyTrialStartTime, startTime);
            editor.commit();
        }

        updateTitles();
    }

    //Update titles of trial options
    private void updateTitles() {
        long currentTime = System.currentTimeMillis()/1000;
        // The base allowance is 3 days. Each bonus whose stored value is non-zero adds days:
        // rating adds 2, the developer page adds 1 and sharing adds 1, for at most 7.
        int trialTimeDays = 3;

        Preference preference = findPreference("rate_app");
        if(preferences.getInt(keyTrialExtraRate, 0) != 0) {
            trialTimeDays += 2;
            preference.setTitle(R.string.settings_home_trial_rate_title_done);
        }

        preference = findPreference("developer_page_on_gp");
        if(preferences.getInt(keyTrialExtraDownload, 0) != 0) {
            trialTimeDays += 1;
            preference.setTitle(getResources().getString(R.string.settings_home_trial_developer_page_on_gp_title_done));
        }

        preference = findPreference("share");
        if(preferences.getInt(keyTrialExtraShare, 0) != 0) {
            trialTimeDays += 1;
            preference.setTitle(getResources().getString(R.string.settings_home_trial_share_title_done));
        }

        // Elapsed seconds are divided by a day and truncated toward zero. For example, 200000 s
        // gives 2.31, which becomes 2 used days; with only the rating bonus, 5 - 2 = 3 days are
        // left.
        int trialUsedDays = (int) (1.f * (currentTime - startTime) / timeDaySeconds);
        int trialTimeLeft = trialTimeDays - trialUsedDays;
        preference = findPreference("trial_counter");
        // Zero days left still shows the counter. Only a negative value switches to the expired
        // title and summary.
        if(trialTimeLeft >= 0) {
            String stringFormat = getResources().getString(R.string.settings_home_trial_time_title);
            preference.setTitle(String.format(stringFormat, trialTimeLeft));
        } else {
            preference.setTitle(R.string.settings_home_trial_time_expired_title);
            preference.setSummary(R.string.settings_home_trial_time_expired_summary);
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if(preference.getKey().equals("set_wallpaper"))
            Utils.setWallpaper(getActivity(), getActivity().getPackageName(), "LiveWallpaperService"
                    , getResources().getString(R.string.settings_home_set_wallpaper_toast) + " \"" + getResources().getString(R.string.wallpaper_name) + "\""
                    , getResources().getString(R.string.settings_home_set_wallpaper_error));
        else if(preference.getKey().equals("share")) {
            Share.shareText(getActivity().getApplicationContext(),
                    getResources().getString(R.string.share_subject),
                    getResources().getString(R.string.share_text)
            );
            // The Handler is built on the thread running the click, and the bonus is granted 30000
            // ms (30 seconds) later. The share itself is started right away.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    trialAddExtraDays(keyTrialExtraShare, 1);
                }
            }, 30000);
        } else if(preference.getKey().equals("rate_app")) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    trialAddExtraDays(keyTrialExtraRate, 2);
                }
            }, 30000);
        } else if(preference.getKey().equals("developer_page_on_gp")) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    trialAddExtraDays(keyTrialExtraDownload, 1);
                }
            }, 30000);
        }

        return false;
    }

    //Grants the extra trial days for the given key, only once
    private void trialAddExtraDays(String key, int days) {
        // A bonus is only written while its stored value is 0. It stores the day count, which is
        // non-zero, so repeated clicks cannot grant it twice.
        if(preferences.getInt(key, 0) == 0) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(key, days);
            editor.commit();
            // The task can run after the fragment has left its activity. In that case the value is
            // still committed, but the toast and the title refresh are skipped.
            if(getActivity() != null) {
                Utils.showToast(getActivity(), getActivity().getResources().getString(R.string.settings_home_trial_done_toast));
                updateTitles();
            }
        }
    }
}
