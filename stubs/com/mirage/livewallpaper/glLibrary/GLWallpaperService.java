/*
 * Stand-in for the GL wallpaper renderer library: a plain WallpaperService whose engine keeps what
 * it is given and draws nothing.
 */
package com.mirage.livewallpaper.glLibrary;

import android.service.wallpaper.WallpaperService;

public abstract class GLWallpaperService extends WallpaperService {

    public class GLEngine extends Engine {

        private ContextFactory contextFactory;
        private ConfigChooser configChooser;
        private GLES20Unity renderer;
        private int renderMode;

        public GLEngine(GLWallpaperService service) {
            service.super();
        }

        public void setEGLContextFactory(ContextFactory contextFactory) {
            this.contextFactory = contextFactory;
        }

        public void setEGLConfigChooser(ConfigChooser configChooser) {
            this.configChooser = configChooser;
        }

        public void setRenderer(GLES20Unity renderer) {
            this.renderer = renderer;
        }

        public void setRenderMode(int renderMode) {
            this.renderMode = renderMode;
        }
    }
}
