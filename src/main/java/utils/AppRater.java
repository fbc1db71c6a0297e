/*
 * Counts calls to app_launched in its own "apprater" file and shows a rating dialog once at least
 * seven calls have been counted and three days have passed since the first one. Each answer writes
 * to the same file. Rating or refusing sets the flag that makes every later call return at once.
 * "Later" clears the count and the first-launch time, so both thresholds start over.
 */
package utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import peltelin.lwp.deep_ocean_hd_free.R;

/**
 * Asks for a rating once the settings have been opened often enough over enough days.
 */
public class AppRater {

    static final int DAYS_UNTIL_PROMPT = 3;
    static final int LAUNCHES_UNTIL_PROMPT = 7;

    static final String PREFERENCES_NAME = "apprater";
    static final String KEY_DONT_SHOW_AGAIN = "dontshowagain";
    static final String KEY_LAUNCH_COUNT = "launch_count";
    static final String KEY_DATE_FIRST_LAUNCH = "date_firstlaunch";

    /**
     * The incremented count is stored before the check. The dialog therefore appears on every call
     * from the seventh onward until a button is pressed; dismissing it without a button leaves the
     * counters as they are.
     */
    public static void app_launched(Context context) {
        final SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        if (preferences.getBoolean(KEY_DONT_SHOW_AGAIN, false)) {
            return;
        }

        long launchCount = preferences.getLong(KEY_LAUNCH_COUNT, 0) + 1;
        long dateFirstLaunch = preferences.getLong(KEY_DATE_FIRST_LAUNCH, 0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(KEY_LAUNCH_COUNT, launchCount);
        // A stored 0 means no first launch has been recorded. The time is written once and kept
        // until "later" removes it.
        if (dateFirstLaunch == 0) {
            dateFirstLaunch = System.currentTimeMillis();
            editor.putLong(KEY_DATE_FIRST_LAUNCH, dateFirstLaunch);
        }
        editor.commit();

        // The 24L keeps the product in long arithmetic. For example, a first launch at time t
        // allows the prompt from t + 3 × 86,400,000 = t + 259,200,000 ms, provided the count has
        // reached 7.
        if (launchCount >= LAUNCHES_UNTIL_PROMPT
                && System.currentTimeMillis() >= dateFirstLaunch + DAYS_UNTIL_PROMPT * 24L * 60 * 60 * 1000) {
            showRateDialog(context, preferences);
        }
    }

    private static void showRateDialog(final Context context, final SharedPreferences preferences) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.app_rater_title)
                .setMessage(R.string.app_rater_text)
                .setPositiveButton(R.string.app_rater_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(context.getString(R.string.app_url))));
                        // The flag is written after the rating page has been started. From then
                        // on, app_launched stops at its first check.
                        preferences.edit().putBoolean(KEY_DONT_SHOW_AGAIN, true).commit();
                    }
                })
                .setNeutralButton(R.string.app_rater_later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removing both keys makes the next call count as launch 1 and record a
                        // new first-launch time. The full seven launches and three days must then
                        // pass again.
                        preferences.edit().remove(KEY_LAUNCH_COUNT).remove(KEY_DATE_FIRST_LAUNCH).commit();
                    }
                })
                .setNegativeButton(R.string.app_rater_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        preferences.edit().putBoolean(KEY_DONT_SHOW_AGAIN, true).commit();
                    }
                })
                .show();
    }
}
