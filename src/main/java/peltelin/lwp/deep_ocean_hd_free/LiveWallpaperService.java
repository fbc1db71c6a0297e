/*
 * Runs a Unity player as an OpenGL live wallpaper. The service creates one player and one
 * renderer, and each engine it hands out plugs that shared renderer into its GL surface, using the
 * GLES version read from the player's settings. Engines pause or resume the player as the
 * wallpaper is hidden or shown, and forward touches and stored preferences to Unity.
 */
package peltelin.lwp.deep_ocean_hd_free;

import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.mirage.livewallpaper.glLibrary.ConfigChooser;
import com.mirage.livewallpaper.glLibrary.ContextFactory;
import com.mirage.livewallpaper.glLibrary.GLES20Unity;
import com.mirage.livewallpaper.glLibrary.GLWallpaperService;
import com.unity3d.player.UnityPlayer;

import peltelin.lwp.deep_ocean_hd_free.fragments.MyFragment;

import utils.Unity;

public class LiveWallpaperService extends GLWallpaperService {

	public static final String SHARED_PREFS_NAME = "HalloweenLiveWallpaperLWSettings";
	private int glesVersion = 2;

	private GLES20Unity renderer;
	private UnityPlayer player;

	@Override
	public void onCreate() {
		super.onCreate();
		player = new UnityPlayer(this);
		// This must run before any engine is built, because each engine's context factory reads
		// glesVersion. The value defaults to 2 when gles_mode is unset.
		glesVersion = player.getSettings().getInt("gles_mode", 2);
		renderer = new GLES20Unity(player, glesVersion); 
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(player != null) player.quit();
	}

	private void sendPreferences(){
		Unity.sendPreference(MyFragment.getPreferences(getApplicationContext()).getAll());
	}

	@Override
	public Engine onCreateEngine() {
		WallpaperEngine myEngine = new WallpaperEngine(this);
		myEngine.setTouchEventsEnabled(true);
		return myEngine;
	}

	class WallpaperEngine extends GLWallpaperService.GLEngine {
		public WallpaperEngine(GLWallpaperService service) {
			super(service);
			setEGLContextFactory(new ContextFactory(glesVersion));
			setEGLConfigChooser(new ConfigChooser(5,6,5,0,16,0));
			setRenderer(renderer);
			setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
			sendPreferences();
		}

		public void onVisibilityChanged(boolean visible) {
			// The change is passed on only when the engine reports itself visible or the event
			// hides it. The shared player is then resumed or paused to match.
			if (isVisible() || !visible) {
				super.onVisibilityChanged(visible);
				if(player!=null) {
					if (visible) player.resume();
					else player.pause();
				}
			}
		}

		public void onSurfaceCreated(SurfaceHolder holder) {
			if(player!=null) {
				if (isVisible()) player.resume();
				else player.pause();
			}
			// The player is synced to the current visibility before the base class sets up the
			// surface.
			super.onSurfaceCreated(holder);
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset,
				float xOffsetStep, float yOffsetStep, int xPixelOffset,
				int yPixelOffset) {
			super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep,
					xPixelOffset, yPixelOffset);
			if(player!=null && !isPreview()){
			}	
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			// Coordinates go as one "x,y" string, so a tap at 120.5, 300.0 sends "120.5,300.0".
			if(player!=null)
				Unity.sendMessage("onTouchScreen", event.getX()+","+event.getY());
		}

	}
}
