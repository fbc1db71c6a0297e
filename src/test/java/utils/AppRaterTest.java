/*
 * Robolectric tests for the rating prompt that AppRater shows when the settings activity is
 * opened. Each test backdates the first launch past the waiting days, opens the activity
 * repeatedly, and checks which dialog button stops the prompt and which restarts the count.
 */
package utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import peltelin.lwp.deep_ocean_hd_free.MyPreferenceActivity;

@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {

    @Before
    public void firstOpenedDaysAgo() {
        // One day past the threshold, so only the launch count decides whether the prompt appears.
        long days = AppRater.DAYS_UNTIL_PROMPT + 1;
        RuntimeEnvironment.getApplication().getSharedPreferences(AppRater.PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                .putLong(AppRater.KEY_DATE_FIRST_LAUNCH, System.currentTimeMillis() - days * 24 * 60 * 60 * 1000)
                .commit();
    }

    /**
     * Each setup() runs a full create-start-resume cycle and counts as one launch. Returns the
     * most recent dialog Robolectric recorded, or null if none has been shown.
     */
    private static AlertDialog openSettings(int times) {
        for (int i = 0; i < times; i++) {
            Robolectric.buildActivity(MyPreferenceActivity.class).setup();
        }
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void enoughOpeningsAskForARatingUntilNo() {
        assertNull(openSettings(AppRater.LAUNCHES_UNTIL_PROMPT - 1));
        AlertDialog dialog = openSettings(1);
        assertTrue(dialog.isShowing());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the dismissal queued on the main looper before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        // No new dialog appears after the negative button, so the latest dialog is still the old
        // one even past the threshold.
        assertSame(dialog, openSettings(AppRater.LAUNCHES_UNTIL_PROMPT + 1));
    }

    @Test
    public void laterStartsTheCountAgain() {
        AlertDialog dialog = openSettings(AppRater.LAUNCHES_UNTIL_PROMPT);

        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Backdates the first launch again so the day check passes and only the restarted launch
        // count is tested.
        firstOpenedDaysAgo();

        // One launch short of the threshold, so no new dialog has been created yet.
        assertSame(dialog, openSettings(AppRater.LAUNCHES_UNTIL_PROMPT - 1));
        assertTrue(openSettings(1).isShowing());
    }
}
