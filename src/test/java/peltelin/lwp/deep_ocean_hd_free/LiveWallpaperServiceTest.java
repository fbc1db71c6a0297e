/*
 * Tests what the wallpaper service sends to the Unity scene. Every message the scene receives is
 * read back in order from Robolectric's log under the tag "Unity", so the checks run against the
 * log rather than a player. A fresh service is created before each test. Where only later messages
 * matter, ShadowLog.clear first discards what engine creation already logged. WallpaperHost
 * supplies the touches and visibility reports.
 */
package peltelin.lwp.deep_ocean_hd_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.service.wallpaper.WallpaperService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

import peltelin.lwp.deep_ocean_hd_free.fragments.MyFragment;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperServiceTest {

    private ServiceController<LiveWallpaperService> service;

    @Before
    public void createService() {
        service = Robolectric.buildService(LiveWallpaperService.class).create();
    }

    /** What the Unity scene has received, in order. */
    static List<String> scene() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The preferences that the scene received last, as the JSON object it was sent. */
    static JSONObject lastPreferencesSent() throws Exception {
        List<String> scene = scene();
        // Strips the prefix from the last logged message and parses the rest. It throws if that
        // message was not a preference update.
        return new JSONObject(scene.get(scene.size() - 1).replace("JavaHelper.onSharedPreferenceChanged: ", ""));
    }

    @Test
    public void newEngineSendsEveryStoredPreferenceAsOneJsonMessage() throws Exception {
        MyFragment.getPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("big_fish_count", 7).putBoolean("touch", false).commit();

        service.get().onCreateEngine();

        // Creating an engine sends exactly one message, and it holds only the two keys stored
        // above.
        assertEquals(1, scene().size());
        JSONObject json = lastPreferencesSent();
        assertEquals(2, json.length());
        assertEquals(7, json.getInt("big_fish_count"));
        assertFalse(json.getBoolean("touch"));
    }

    @Test
    public void touchSendsItsCoordinates() {
        WallpaperService.Engine engine = service.get().onCreateEngine();

        WallpaperHost.touch(engine, 12.5f, 34f);

        List<String> scene = scene();
        assertEquals("JavaHelper.onTouchScreen: 12.5,34.0", scene.get(scene.size() - 1));
    }

    @Test
    public void visibilityResumesAndPausesThePlayer() {
        WallpaperService.Engine engine = service.get().onCreateEngine();
        // Clears the log so that only the visibility messages below are compared.
        ShadowLog.clear();

        // Trace in order: the first surface while not reported visible gives pause, report(true)
        // gives resume, the second surface while visible gives resume, and report(false) gives
        // pause.
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        engine.onVisibilityChanged(true);
        WallpaperHost.report(engine, true);
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        WallpaperHost.report(engine, false);

        // The "visible" call that the engine does not report changes nothing.
        assertEquals(List.of("pause", "resume", "resume", "pause"), scene());
    }

    @Test
    public void destroyingTheServiceQuitsThePlayer() {
        service.get().onCreateEngine();
        ShadowLog.clear();

        // Destroying the service logs only quit, even though an engine was created.
        service.destroy();

        assertEquals(List.of("quit"), scene());
    }
}
