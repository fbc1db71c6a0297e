/*
 * Starts system share choosers for text or for an image. The image path decodes a drawable
 * resource into a bitmap, writes it to external storage through Utils.saveBitmapToSD, and attaches
 * the written file only when that succeeds.
 */
package utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

public class Share {

	public static void shareText(Context context, String title, String text) {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");

		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, title);
		sharingIntent.putExtra(Intent.EXTRA_TEXT, text);	    

		Intent chooser = Intent.createChooser(sharingIntent, null);
		// Lets the chooser start from any Context, not only from an Activity.
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		context.startActivity(chooser);
	}
	
	public static void shareImage(Context context, String title, int drawableResId) {
		Bitmap b = BitmapFactory.decodeResource(context.getResources(), drawableResId);
		shareImage(context, title, b);
	}
	
	public static void shareImage(Context context, String title, Bitmap b) {

		Intent share = new Intent(Intent.ACTION_SEND);
	    share.setType("image/png");

	    share.putExtra(Intent.EXTRA_SUBJECT, "Title Of The Post");
	    share.putExtra(Intent.EXTRA_TEXT,title);

	    // If the save fails, the chooser still opens with only the text.
	    if (Utils.saveBitmapToSD(context, b, "temporary_file.jpg")) {
		    share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///sdcard/temporary_file.jpg"));
	    }
	    
	    context.startActivity(Intent.createChooser(share, null));
	}
}
