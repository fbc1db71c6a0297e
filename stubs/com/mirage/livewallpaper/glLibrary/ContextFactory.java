/*
 * Stand-in for the GL wallpaper renderer library's EGL context factory; it only keeps the GLES
 * version.
 */
package com.mirage.livewallpaper.glLibrary;

public class ContextFactory {

    private final int glesVersion;

    public ContextFactory(int glesVersion) {
        this.glesVersion = glesVersion;
    }
}
