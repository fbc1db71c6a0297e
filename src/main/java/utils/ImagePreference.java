/*
 * Shows a drawable as a preference row using the image_preference layout. The resource id comes
 * from the src attribute in XML or from setImageResId, and it is applied to the row's ImageView
 * each time the list binds the row.
 */
package utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import peltelin.lwp.deep_ocean_hd_free.R;

/**
 * A preference that shows one image.
 */
public class ImagePreference extends Preference {

    /**
     * Stays 0 when neither XML nor code gives an image.
     */
    private int imageResId = 0;

    public ImagePreference(Context context) {
        this(context, null);
    }

    public ImagePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImagePreference);
        imageResId = a.getResourceId(R.styleable.ImagePreference_src, 0);
        a.recycle();
        setLayoutResource(R.layout.image_preference);
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
        // notifyChanged makes the list rebind the row, so the new image appears through
        // onBindView.
        notifyChanged();
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        ((ImageView) view.findViewById(R.id.image_view_preference)).setImageResource(imageResId);
    }
}
