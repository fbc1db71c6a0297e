/*
 * Independent static helpers for logging, resource lookup, toasts, choosing the live wallpaper,
 * saving an image and making an HTTP request. They share no state. The only call between them is
 * that saveBitmapToSD logs its failure through T and setWallpaper shows its messages through
 * showToast.
 */
package utils;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import peltelin.lwp.deep_ocean_hd_free.BuildConfig;

public class Utils {

	private static final String TAG = "Utils";

	//Debug log, only in debug builds
	public static void T(String message) {
		if (BuildConfig.DEBUG) {
			Log.d(TAG, message);
		}
	}

	/**
	 * Resource id from a name such as "drawable/small_fish_type_1"; 0 when there is none.
	 */
	public static int getResourceIdByName(Context context, String name) {
		// Passing null as the type lets the name carry it, as in "drawable/x". The lookup is
		// limited to the app's own package.
		return context.getResources().getIdentifier(name, null, context.getPackageName());
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

	/**
	 * Opens the system's preview of the given live wallpaper; where there is none, the live
	 * wallpaper chooser with a toast that says which to pick; where neither opens, the error toast.
	 */
	public static void setWallpaper(Activity activity, String packageName, String className, String toast, String error) {
		Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
		intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
				new ComponentName(packageName, packageName + "." + className));
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			try {
				activity.startActivity(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER));
				// The toast is shown only after the chooser has started. If the chooser is missing
				// too, the user sees only the error text.
				showToast(activity, toast);
			} catch (ActivityNotFoundException e2) {
				showToast(activity, error);
			}
		}
	}

	/**
	 * Writes the image as PNG to the external storage under the given name; true when it was written.
	 */
	public static boolean saveBitmapToSD(Context context, Bitmap bitmap, String name) {
		if (bitmap == null) {
			return false;
		}
		// The file goes straight into the external storage root under the given name, so the name
		// must carry any extension.
		File file = new File(Environment.getExternalStorageDirectory(), name);
		try (OutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value of 100 has no effect. try-with-resources
			// closes the stream on both success and exception.
			return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			T("saveBitmapToSD: " + e);
			return false;
		}
	}

	/**
	 * Posts the data to the address and returns the answer's body.
	 */
	public static String getStringContent(String uri, String data) throws IOException {
		// Runs on the calling thread and blocks until the whole body has been read. Android raises
		// NetworkOnMainThreadException if this is called on the main thread.
		HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
		try {
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(data.getBytes("UTF-8"));
			}
			try (InputStream in = connection.getInputStream()) {
				ByteArrayOutputStream answer = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				// Copies the body in chunks of up to 4096 bytes until read reports no more data.
				for (int n; (n = in.read(buffer)) > 0; ) {
					answer.write(buffer, 0, n);
				}
				// The body is decoded as UTF-8 regardless of any charset the server declares.
				return answer.toString("UTF-8");
			}
		} finally {
			// disconnect runs even when writing or reading throws, and the IOException still
			// reaches the caller. getInputStream throws for HTTP error statuses, so an error body
			// is never returned.
			connection.disconnect();
		}
	}
}
