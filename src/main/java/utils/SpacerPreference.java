/*
 * Inserts a blank preference row whose height comes from the android:defaultValue attribute. The
 * height is kept in marginBottom and applied to the bound view's layout height, so setMargin works
 * both before binding, by storing the value, and after, by resizing the row at once.
 */
package utils;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import peltelin.lwp.deep_ocean_hd_free.R;

public class SpacerPreference extends Preference {
    
    private int marginBottom = 0;
    private View view;
    
    public SpacerPreference(Context context) {
        super(context);
        initAttrs(null, 0);
    }

    public SpacerPreference(Context context, AttributeSet attrs) { 
        super(context, attrs); 
        initAttrs(attrs, 0);
    }

    public SpacerPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(attrs, defStyle);
    }

    private void initAttrs(AttributeSet attrs, int defStyle) {
        if (attrs != null) {
        	// Read as a raw integer used as the height in pixels; when absent it is 0, giving a
        	// zero-height row.
        	marginBottom = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "defaultValue", 0);
        }

        setLayoutResource(R.layout.spacer_preference);
    }
    
    @Override
    protected void onBindView(View view) {
    	super.onBindView(view);
    	
    	// Kept so later setMargin calls can resize the row already on screen.
    	this.view = view;
    	
    	setMargin(marginBottom);
	    
    }

    public void setMargin(int margin) {
    	this.marginBottom = margin;
    	if (view != null) {
        	ViewGroup.LayoutParams params = view.getLayoutParams();
        	params.height = marginBottom;
        	view.setLayoutParams(params);    		
    	}
    }
}
