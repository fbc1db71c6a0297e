/*
 * Stand-in for the GL wallpaper renderer library's renderer that hands frames to the Unity player;
 * nothing is drawn.
 */
package com.mirage.livewallpaper.glLibrary;

import com.unity3d.player.UnityPlayer;

public class GLES20Unity {

    private final UnityPlayer player;
    private final int glesVersion;

    public GLES20Unity(UnityPlayer player, int glesVersion) {
        this.player = player;
        this.glesVersion = glesVersion;
    }
}
