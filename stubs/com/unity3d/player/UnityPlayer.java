/*
 * Stand-in for the Unity engine's player, which is not rebuilt here. It draws nothing: each call
 * logs (tag "Unity") what the scene would receive.
 */
package com.unity3d.player;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

public class UnityPlayer {

    private static final String TAG = "Unity";

    private final Context context;

    public UnityPlayer(Context context) {
        this.context = context;
    }

    //The application's meta-data from the manifest
    public Bundle getSettings() {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData != null ? metaData : new Bundle();
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }

    public void pause() {
        Log.i(TAG, "pause");
    }

    public void resume() {
        Log.i(TAG, "resume");
    }

    public void quit() {
        Log.i(TAG, "quit");
    }

    public static void UnitySendMessage(String object, String method, String message) {
        Log.i(TAG, object + "." + method + ": " + message);
    }
}
