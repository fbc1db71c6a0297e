/*
 * Test helper that drives a WallpaperService.Engine the way the system would, so tests can call
 * its visibility and touch callbacks directly.
 */
package peltelin.lwp.deep_ocean_hd_free;

import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import org.robolectric.util.ReflectionHelpers;

/**
 * Plays the system's side of a live wallpaper: what the window manager reports to an engine.
 */
final class WallpaperHost {

    private WallpaperHost() {
    }

    /** The system records the visibility it reports, then tells the engine, as reportVisibility does. */
    static void report(WallpaperService.Engine engine, boolean visible) {
        // Set first so that isVisible() already returns the new value while onVisibilityChanged
        // runs.
        ReflectionHelpers.setField(engine, "mReportedVisible", visible);
        engine.onVisibilityChanged(visible);
    }

    static void touch(WallpaperService.Engine engine, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at (x, y) with no meta state; no matching ACTION_UP is ever sent.
        engine.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    }
}
