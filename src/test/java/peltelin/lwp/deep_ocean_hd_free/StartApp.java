/*
 * Prints the settings header titles, then takes one wallpaper engine through creation, a new
 * surface, becoming visible, a touch, becoming hidden and destruction. Every log line is streamed
 * to standard output, so the messages sent to the Unity scene appear in the order they were sent.
 * Nothing is asserted.
 */
package peltelin.lwp.deep_ocean_hd_free;

import android.preference.PreferenceActivity;
import android.service.wallpaper.WallpaperService;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app under Robolectric, which plays Android: opens the settings as the launcher does,
 * then runs the wallpaper as the live wallpaper picker does, with the Unity log printed. Not a
 * test: the README runs it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        PreferenceActivity settings = Robolectric.setupActivity(MyPreferenceActivity.class);
        ListAdapter headers = settings.getListAdapter();
        System.out.println("Settings headers:");
        for (int i = 0; i < headers.getCount(); i++) {
            System.out.println("  " + ((PreferenceActivity.Header) headers.getItem(i)).getTitle(settings.getResources()));
        }

        System.out.println("Wallpaper (Unity log):");
        // Set before the service is built, so the messages sent at engine creation are printed
        // too.
        ShadowLog.stream = System.out;
        ServiceController<LiveWallpaperService> service = Robolectric.buildService(LiveWallpaperService.class).create();
        WallpaperService.Engine engine = service.get().onCreateEngine();
        // onCreate is called by hand before the surface exists. The visibility reports and the
        // touch come from WallpaperHost, as in the service tests.
        engine.onCreate(engine.getSurfaceHolder());
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        WallpaperHost.report(engine, true);
        WallpaperHost.touch(engine, 120.5f, 300f);
        WallpaperHost.report(engine, false);
        engine.onDestroy();
        // The service is destroyed after the engine, so its quit message is printed last.
        service.destroy();
    }
}
