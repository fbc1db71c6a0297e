/*
 * Drives the settings activity as a user would, by clicking rows in the list views. Every action
 * ends with idle, which runs the tasks queued on the paused main looper, so fragment transactions
 * and click handlers have finished before the test reads any result. Rows are matched by identity
 * in the list adapter, so a preference must be listed on the current screen to be clicked or
 * rendered.
 */
package peltelin.lwp.deep_ocean_hd_free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Drives the settings as a user does: opens the activity, clicks a header, then a preference.
 */
final class Settings {

    private Settings() {
    }

    static MyPreferenceActivity launch() {
        return Robolectric.buildActivity(MyPreferenceActivity.class).setup().get();
    }

    /** Clicks the header at this place of the list and returns the screen it opens. */
    static PreferenceFragment open(int header) {
        MyPreferenceActivity activity = launch();
        // Clicking the header at that position replaces the activity's preferences pane with that
        // header's fragment.
        activity.getListView().performItemClick(null, header, header);
        return shown(activity);
    }

    /** The settings screen that the activity shows now. */
    static PreferenceFragment shown(Activity activity) {
        idle();
        // The pane is the framework's container "prefs", whose id is looked up by name in the
        // system resources.
        return (PreferenceFragment) activity.getFragmentManager()
                .findFragmentById(Resources.getSystem().getIdentifier("prefs", "id", "android"));
    }

    static void click(PreferenceFragment screen, String key) {
        click(screen, screen.findPreference(key));
    }

    /** Taps the preference's row in the screen's list. */
    static void click(PreferenceFragment screen, Preference preference) {
        ListView list = screen.getView().findViewById(android.R.id.list);
        int position = position(list, preference);
        // Going through the list runs the same click path as a tap, including PreferenceScreen's
        // handling of fragment links.
        list.performItemClick(null, position, position);
        idle();
    }

    private static int position(ListView list, Preference preference) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) == preference) {
                return i;
            }
        }
        // Fails the test when the preference is not in the current screen's adapter.
        throw new AssertionError(preference + " is not listed");
    }

    /** The preference's row as the list shows it. */
    static View row(PreferenceFragment screen, Preference preference) {
        ListView list = screen.getView().findViewById(android.R.id.list);
        // Builds a fresh row view from the adapter. It reflects the preference's current state,
        // but it is not the view shown on screen.
        return list.getAdapter().getView(position(list, preference), null, list);
    }

    static Intent nextStarted() {
        // Each call removes the intent it returns from Robolectric's queue and returns null once
        // the queue is empty.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Runs everything queued on the main looper that is due now, without advancing the clock.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
