/*
 * Checks that Share.shareImage starts a chooser whose wrapped share intent carries an image type
 * and a file URI pointing at an image saved under external storage.
 */
package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import peltelin.lwp.deep_ocean_hd_free.MyPreferenceActivity;
import peltelin.lwp.deep_ocean_hd_free.R;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void shareImageStartsAChooserCarryingTheSavedImage() {
        MyPreferenceActivity activity = Robolectric.buildActivity(MyPreferenceActivity.class).setup().get();

        Share.shareImage(activity, "A fish", R.drawable.big_fish_type_1);

        // The chooser is the first activity start recorded on the application; the real share
        // intent is nested in its EXTRA_INTENT.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", shared.getType());
        assertEquals(Uri.parse("file:///sdcard/temporary_file.jpg"), shared.getParcelableExtra(Intent.EXTRA_STREAM));
        File saved = new File(Environment.getExternalStorageDirectory(), "temporary_file.jpg");
        // A non-empty file shows the drawable was actually written, not just named in the URI.
        assertTrue(saved.length() > 0);
    }
}
