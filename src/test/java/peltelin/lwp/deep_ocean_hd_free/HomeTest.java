/*
 * Robolectric tests of the home, trial and about screens. Each test opens a header through
 * Settings, clicks preferences by key, and checks the intents started, the toasts shown and the
 * titles written. Settings.nextStarted takes started intents off the application's queue one at a
 * time, so assertions must read them in the order they were fired. Timed trial rewards are driven
 * by advancing the paused main looper with idleFor.
 */
package peltelin.lwp.deep_ocean_hd_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.preference.PreferenceFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import peltelin.lwp.deep_ocean_hd_free.fragments.FragmentHomeTrial;
import peltelin.lwp.deep_ocean_hd_free.fragments.MyFragment;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * These are header positions passed to Settings.open, so they must follow the order of the
     * header list.
     */
    private static final int TRIAL = 0, HOME = 1, ABOUT = 8;
    private static final String PACKAGE = "peltelin.lwp.deep_ocean_hd_free";

    /**
     * Sharing is wrapped in an ACTION_CHOOSER intent. The actual share intent is the EXTRA_INTENT
     * carried inside it.
     */
    private static Intent sharedText() {
        Intent chooser = Settings.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void setWallpaperOpensThePreviewElseTheChooserElseTheError() {
        PreferenceFragment screen = Settings.open(HOME);

        Settings.click(screen, "set_wallpaper");
        // By default Robolectric does not check activities, so the preview intent counts as
        // started on the first click.
        Intent preview = Settings.nextStarted();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
        assertEquals(new ComponentName(PACKAGE, PACKAGE + ".LiveWallpaperService"),
                preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

        // With checkActivities(true), startActivity throws ActivityNotFoundException for intents
        // that nothing resolves. Both the preview and the chooser then fail, and only the error
        // toast remains.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Settings.click(screen, "set_wallpaper");
        assertEquals("Live wallpapers are not available on this device", ShadowToast.getTextOfLatestToast());

        // Registering a resolver for the chooser alone keeps the preview failing but lets the
        // fallback succeed. The result is the chooser intent plus the hint toast naming the
        // wallpaper.
        ResolveInfo chooser = new ResolveInfo();
        chooser.activityInfo = new ActivityInfo();
        chooser.activityInfo.packageName = "android";
        chooser.activityInfo.name = "LiveWallpaperChooser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER), chooser);
        Settings.click(screen, "set_wallpaper");
        assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, Settings.nextStarted().getAction());
        assertEquals("In the list, choose \"Undersea\"", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeShareEndsWithTheAppAddress() {
        Settings.click(Settings.open(HOME), "share");

        assertTrue(sharedText().getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("\nmarket://details?id=" + PACKAGE));
    }

    @Test
    public void trialCounterGrantsEachExtraOnce30SecondsAfterItsClick() {
        PreferenceFragment screen = Settings.open(TRIAL);
        // With nothing stored yet, the counter starts at three days left.
        assertEquals("Days left: 3", screen.findPreference("trial_counter").getTitle());

        Settings.click(screen, "rate_app");
        assertEquals("market://details?id=" + PACKAGE, Settings.nextStarted().getDataString());
        // The reward comes from a delayed task. At 29 seconds the title is unchanged; one more
        // second adds two days (3 → 5) and shows the toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertEquals("Days left: 3", screen.findPreference("trial_counter").getTitle());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Days left: 5", screen.findPreference("trial_counter").getTitle());
        assertEquals("Extra trial days added", ShadowToast.getTextOfLatestToast());

        // After another 30 seconds the title goes only from 5 to 7. Repeating rate_app adds
        // nothing, and the developer page and share clicks add two days between them.
        Settings.click(screen, "rate_app");
        Settings.click(screen, "developer_page_on_gp");
        Settings.click(screen, "share");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("Days left: 7", screen.findPreference("trial_counter").getTitle());
    }

    @Test
    public void trialPastItsAllowanceShowsExpired() {
        // The trial start is stored in seconds since the epoch, not milliseconds. Eight days back,
        // even with the stored extras for rate and share, leaves the trial expired.
        long eightDaysAgo = System.currentTimeMillis() / 1000 - 8 * 24 * 60 * 60;
        MyFragment.getPreferences(RuntimeEnvironment.getApplication()).edit()
                .putLong(FragmentHomeTrial.keyTrialStartTime, eightDaysAgo)
                .putInt(FragmentHomeTrial.keyTrialExtraRate, 2).putInt(FragmentHomeTrial.keyTrialExtraShare, 1)
                .commit();

        PreferenceFragment screen = Settings.open(TRIAL);

        assertEquals("The trial has expired", screen.findPreference("trial_counter").getTitle());
        assertEquals("Buy the full version to keep the wallpaper", screen.findPreference("trial_counter").getSummary());
    }

    @Test
    public void aboutSharesTheTextAndOpensItsLinks() {
        PreferenceFragment screen = Settings.open(ABOUT);

        Settings.click(screen, "share");
        Intent shared = sharedText();
        assertEquals("Undersea live wallpaper", shared.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Take a look at this undersea live wallpaper!", shared.getStringExtra(Intent.EXTRA_TEXT));

        // web_site starts a plain ACTION_VIEW intent on its address, with no chooser.
        Settings.click(screen, "web_site");
        Intent link = Settings.nextStarted();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://developer.example/", link.getDataString());
    }
}
