/*
 * Robolectric tests of the settings structure and the values it stores. Screens are opened by
 * header position, and sub-screens are reached through follow, which clicks the first preference
 * that names a fragment. Stored values are read through the screen's own preference manager, which
 * MyFragment points at the shared file. The preset test also parses the last Unity log message
 * through LiveWallpaperServiceTest, checking that the scene receives the whole stored map after
 * every preset.
 */
package peltelin.lwp.deep_ocean_hd_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import peltelin.lwp.deep_ocean_hd_free.fragments.FragmentHomeTrial;
import utils.ImagePreference;
import utils.SeekBarPreference;
import utils.SpacerPreference;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * These are header positions passed to Settings.open, so they must match the order of the
     * header list.
     */
    private static final int PRESETS = 2, BIG_FISH = 3, SMALL_FISH = 4, EXTRA = 7;

    private static SharedPreferences preferences(PreferenceFragment screen) {
        return screen.getPreferenceManager().getSharedPreferences();
    }

    /** Clicks the screen's link to another screen and returns that one. */
    private static PreferenceFragment follow(PreferenceFragment screen) {
        PreferenceGroup root = screen.getPreferenceScreen();
        for (int i = 0; i < root.getPreferenceCount(); i++) {
            // Only the first preference that names a fragment is followed. A screen with none
            // fails the test.
            if (root.getPreference(i).getFragment() != null) {
                Settings.click(screen, root.getPreference(i));
                return Settings.shown(screen.getActivity());
            }
        }
        throw new AssertionError("no link");
    }

    @Test
    public void everyHeaderOpensItsScreen() {
        MyPreferenceActivity activity = Settings.launch();
        for (int i = 0; i < activity.getListAdapter().getCount(); i++) {
            PreferenceActivity.Header header = (PreferenceActivity.Header) activity.getListAdapter().getItem(i);
            // Settings.open launches a new activity on every iteration, so one screen's state does
            // not carry into the next.
            PreferenceFragment screen = Settings.open(i);
            assertEquals(header.fragment, screen.getClass().getName());
            // The header's fragment name serves as the failure message, identifying a screen that
            // came up empty.
            assertTrue(header.fragment, screen.getPreferenceScreen().getPreferenceCount() > 0);
        }
        assertEquals("FragmentBigFishTypes", follow(Settings.open(BIG_FISH)).getClass().getSimpleName());
        assertEquals("FragmentSmallFishTypes", follow(Settings.open(SMALL_FISH)).getClass().getSimpleName());
    }

    @Test
    public void bigFishTypesHaveImageCheckboxTwoSeekBarsAndSpacer() {
        PreferenceFragment screen = follow(Settings.open(BIG_FISH));
        PreferenceGroup root = screen.getPreferenceScreen();
        // Eight categories, each laid out as image, enable checkbox, two seek bars and a spacer,
        // in that order.
        assertEquals(8, root.getPreferenceCount());
        for (int i = 0; i < 8; i++) {
            PreferenceCategory type = (PreferenceCategory) root.getPreference(i);
            assertEquals(5, type.getPreferenceCount());
            assertTrue(type.getPreference(0) instanceof ImagePreference);
            assertTrue(type.getPreference(1) instanceof CheckBoxPreference);
            assertTrue(type.getPreference(2) instanceof SeekBarPreference);
            assertTrue(type.getPreference(3) instanceof SeekBarPreference);
            assertTrue(type.getPreference(4) instanceof SpacerPreference);
        }
        PreferenceCategory first = (PreferenceCategory) root.getPreference(0);
        // Rendering the row through the adapter runs onBindView, which applies the image resource
        // read from XML.
        ImageView image = Settings.row(screen, first.getPreference(0)).findViewById(R.id.image_view_preference);
        assertNotNull(image.getDrawable());

        // Toggling the first category's checkbox disables its own two seek bars, while the second
        // category's bar stays enabled. The dependency therefore holds within each category.
        Settings.click(screen, first.getPreference(1));

        assertFalse(first.getPreference(2).isEnabled());
        assertFalse(first.getPreference(3).isEnabled());
        assertTrue(((PreferenceCategory) root.getPreference(1)).getPreference(2).isEnabled());
    }

    @Test
    public void smallFishTypesHaveFiftyCheckboxesWithIcons() {
        PreferenceGroup root = follow(Settings.open(SMALL_FISH)).getPreferenceScreen();
        int checkboxes = 0;
        for (int i = 0; i < root.getPreferenceCount(); i++) {
            Preference preference = root.getPreference(i);
            if (preference instanceof CheckBoxPreference) {
                checkboxes++;
                // The key serves as the failure message, naming any checkbox without an icon.
                assertNotNull(preference.getKey(), preference.getIcon());
            }
        }
        assertEquals(50, checkboxes);
    }

    @Test
    public void seekBarStoresItsDefaultWhenShownThenItsPositionPlusMinimum() {
        PreferenceFragment screen = Settings.open(SMALL_FISH);
        // settings_small_fish_count_default_value is 20; the bar runs from minValue 1.
        assertEquals(20, preferences(screen).getInt("small_fish_count", -1));
        SeekBar bar = Settings.row(screen, screen.findPreference("small_fish_count")).findViewById(R.id.seek_bar);
        // Progress is the value minus the minimum: 20 − 1 = 19.
        assertEquals(19, bar.getProgress());

        bar.setProgress(5);

        // The stored value is progress plus the minimum: 5 + 1 = 6.
        assertEquals(6, preferences(screen).getInt("small_fish_count", -1));
    }

    @Test
    public void listSummaryShowsTheChosenEntry() {
        PreferenceFragment screen = Settings.open(EXTRA);
        assertEquals("Auto", screen.findPreference("orientation").getSummary());
        assertEquals("At most 30 frames per second", screen.findPreference("fps_max").getSummary());

        Settings.click(screen, "fps_max");
        // Picks the third entry in the list dialog. idle then lets the change reach the listener
        // that rewrites the summary.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        Settings.idle();

        assertEquals("At most 60 frames per second", screen.findPreference("fps_max").getSummary());
    }

    @Test
    public void summaryOfAValueNotSetYetLeavesTheValueOut() {
        PreferenceFragment screen = Settings.open(EXTRA);
        // These preferences are built in code with keys that hold nothing stored, so the #value#
        // marker in their summaries is expected to become empty.
        ListPreference list = new ListPreference(screen.getActivity());
        list.setKey("unset_list");
        list.setSummary("Chosen: #value#");
        list.setEntries(new CharSequence[] {"One"});
        list.setEntryValues(new CharSequence[] {"1"});
        EditTextPreference text = new EditTextPreference(screen.getActivity());
        text.setKey("unset_text");
        text.setSummary("Typed: #value#");
        screen.getPreferenceScreen().addPreference(list);
        screen.getPreferenceScreen().addPreference(text);

        PreferenceHelper.updatePrefSummary(list);
        PreferenceHelper.updatePrefSummary(text);

        assertEquals("Chosen: ", list.getSummary());
        assertEquals("Typed: ", text.getSummary());
    }

    @Test
    public void presetsWipeTheSettingsKeepTheTrialAndTellTheScene() throws Exception {
        PreferenceFragment screen = Settings.open(PRESETS);
        SharedPreferences preferences = preferences(screen);
        // Each row gives the preset's key followed by the key=value pairs it should leave stored
        // besides the trial keys. presets_default and presets_reset leave only the trial keys.
        String[][] presets = {
                {"presets_default"},
                {"presets_big_fish", "big_fish_allow_same=true", "big_fish_count=5", "small_fish_enable=false"},
                {"presets_small_fish", "big_fish_enable=false", "small_fish_types_count=6"},
                {"presets_small_big_fish", "big_fish_enable=false", "small_fish_count=10", "small_fish_size=80",
                        "small_fish_types_count=6", "touch=false"},
                {"presets_tropical", "big_fish_enable=false", "small_fish_size=40", "small_fish_types_count=6"},
                {"presets_reset"},
        };
        // The small fish types that the tropical preset leaves enabled. The other 50 − 12 = 38
        // types are expected stored as false.
        List<Integer> tropical = List.of(1, 4, 6, 13, 15, 21, 31, 35, 37, 42, 47, 49);
        for (String[] preset : presets) {
            // Before each click, a non-trial key and some trial values are seeded. fps_show must
            // be gone afterwards, while the seeded trial values must survive unchanged.
            preferences.edit().putBoolean("fps_show", true).putInt(FragmentHomeTrial.keyTrialExtraRate, 2)
                    .putLong(FragmentHomeTrial.keyTrialStartTime, 1000).commit();
            ShadowToast.reset();

            Settings.click(screen, preset[0]);

            Map<String, String> expected = new TreeMap<>();
            expected.put(FragmentHomeTrial.keyTrialExtraRate, "2");
            // The trial keys that were not seeded are expected as "0", so every preset leaves all
            // four trial keys stored.
            expected.put(FragmentHomeTrial.keyTrialExtraDownload, "0");
            expected.put(FragmentHomeTrial.keyTrialExtraShare, "0");
            expected.put(FragmentHomeTrial.keyTrialStartTime, "1000");
            for (int i = 1; i < preset.length; i++) {
                expected.put(preset[i].split("=")[0], preset[i].split("=")[1]);
            }
            if (preset[0].equals("presets_tropical")) {
                for (int type = 1; type <= 50; type++) {
                    if (!tropical.contains(type)) {
                        expected.put("settings_small_fish_types_enable_" + type, "false");
                    }
                }
            }
            // Values are compared as strings, so ints, longs and booleans match the text of the
            // preset pairs.
            Map<String, String> stored = new TreeMap<>();
            for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
                stored.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
            assertEquals(preset[0], expected, stored);
            assertEquals("Preset applied", ShadowToast.getTextOfLatestToast());
            // The last Unity message must be the preference JSON, with exactly as many keys as are
            // stored. This shows the scene received the complete map after the preset.
            assertEquals(preset[0], expected.size(), LiveWallpaperServiceTest.lastPreferencesSent().length());
        }
    }
}
