/*
 * Shows an integer setting as a seek bar whose stored value runs from minValue to maxValue, while
 * the bar itself runs from zero to their difference. Attributes are read once at construction into
 * fields. The layout's views are looked up in onBindView, which also writes the default when
 * nothing is stored yet and places the bar at the stored value. Each move of the bar is converted
 * back to the stored range, persisted, shown in the optional value label and passed to the change
 * listener. getProgress and getMax read the bar directly, so they work only after binding.
 */
package utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import peltelin.lwp.deep_ocean_hd_free.R;
import peltelin.lwp.deep_ocean_hd_free.fragments.MyFragment;

public class SeekBarPreference extends Preference implements SeekBar.OnSeekBarChangeListener {
	
	private TextView mSeekBarValue;
    private TextView mTextView;
    private SeekBar mSeekBar;
    
    private String title = "";
    private boolean showValue = false;

    private int minValue = 0;
    private int maxValue = 100;
    /**
     * Kept as an offset from minValue, not as a stored value; onBindView adds minValue before
     * persisting it.
     */
    private int defaultValue = 0;
    
    public SeekBarPreference(Context context) {
        super(context);
        initAttrs(null, 0);
    }

    public SeekBarPreference(Context context, AttributeSet attrs) { 
        super(context, attrs); 
        initAttrs(attrs, 0);
    }

    public SeekBarPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(attrs, defStyle);
    }

    private void initAttrs(AttributeSet attrs, int defStyle) {
    	Utils.T("start initAttrs seek bar");
        final TypedArray a = getContext().getTheme().obtainStyledAttributes(
                attrs, R.styleable.SeekBarPreference, defStyle, defStyle);
        try {
        	if (a.hasValue(R.styleable.SeekBarPreference_progress)) {
        		// The progress attribute is taken as given, so it must already be an offset from
        		// minValue.
        		defaultValue = a.getInteger(R.styleable.SeekBarPreference_progress, 0);
            } 
        	
        	// Runs before binding, so the text only lands in the title field; a missing attribute
        	// gives 0, which setTitle(int) ignores.
        	setTitle(a.getResourceId(R.styleable.SeekBarPreference_title, 0));
        	
        	if (a.hasValue(R.styleable.SeekBarPreference_summary)) {
        		setSummary(a.getResourceId(R.styleable.SeekBarPreference_summary, 0));
            } 
            
            if (a.hasValue(R.styleable.SeekBarPreference_showValue)) {
            	showValue = a.getBoolean(R.styleable.SeekBarPreference_showValue, false);
            }
            if (a.hasValue(R.styleable.SeekBarPreference_minValue)) {
            	minValue = a.getInteger(R.styleable.SeekBarPreference_minValue, 0);
            }
            if (a.hasValue(R.styleable.SeekBarPreference_maxValue)) {
            	maxValue = a.getInteger(R.styleable.SeekBarPreference_maxValue, 100);
            }
            if (a.hasValue(R.styleable.SeekBarPreference_progressResId)) {
            	int resourceId = a.getResourceId(R.styleable.SeekBarPreference_progressResId, 0);
            	if (resourceId > 0) {
                	// Must come after minValue is read: with minValue 10 and a resource value of
                	// 30, defaultValue becomes 20.
                	defaultValue = getContext().getResources().getInteger(resourceId)-minValue;
            	}
            }
            
            setDefaultValue(defaultValue);
        } finally {
        	a.recycle();
        }
        Utils.T("end initAttrs seek bar");

        setLayoutResource(R.layout.seek_bar_preference);
    }
    

    @Override
    protected void onBindView(View view) {
    	super.onBindView(view);
    	
    	Utils.T("start onBindView seek bar");
    	
    	LinearLayout seek_bar_container = view.findViewById(R.id.seek_bar_container);
    	// Side padding follows MyFragment's static paddings plus 16, while top and bottom padding
    	// are kept as laid out.
    	seek_bar_container.setPadding(
    			MyFragment.paddingLeft+16, 
    			seek_bar_container.getPaddingTop(), 
    			MyFragment.paddingRight+16, 
    			seek_bar_container.getPaddingBottom());
    	
    	mSeekBar = view.findViewById(R.id.seek_bar);
    	mTextView = view.findViewById(R.id.seek_bar_title);
    	mSeekBarValue = view.findViewById(R.id.seek_bar_value);
    	
    	// With minValue 10 and maxValue 50 the bar runs from 0 to 40.
    	mSeekBar.setMax(maxValue - minValue);
    	
    	// -22 marks a value that has not been stored yet
    	if (!hasKey() || (getPersistedInt(-22) == -22)) {
    		persistInt(defaultValue+minValue);
    	}
    	// A stored 30 with minValue 10 puts the bar at 20; the listener is attached only
    	// afterwards, so this placement neither persists nor notifies.
    	setProgress(getPersistedInt(defaultValue+minValue) - minValue);
    	
    	// Applies the title that was stored before the views existed.
    	setTitle(title);
    	
    	mSeekBar.setOnSeekBarChangeListener(this);
    	
    	CharSequence summary = getSummary();
	    if ((summary != null) && (summary.length() > 0)) {
	    	TextView mSeekBarSummary = view.findViewById(R.id.seek_bar_summary);
	    	mSeekBarSummary.setText(summary);
	    	mSeekBarSummary.setVisibility(View.VISIBLE);
	    }
	    
	    
	    if (showValue) {
	    	// Reads the bar, so it has to run after setProgress has placed it.
	    	updateTextViewValue();
	    	mSeekBarValue.setVisibility(View.VISIBLE);	    	
	    }
	    
	    Utils.T("end onBindView seek bar");
    }

    private void updateTextViewValue() {
        if (mSeekBarValue != null) {
        	mSeekBarValue.setText(String.valueOf(getProgress()));
        }
    }

    /**
     * Throws if called before onBindView, since mSeekBar is only set there.
     */
    public int getProgress() {
        return mSeekBar.getProgress() + minValue;
    }

    /**
     * Takes a bar position, an offset from minValue; before binding the call does nothing and the
     * value is not kept.
     */
    public void setProgress(int progress) {
        if (mSeekBar != null) {
        	mSeekBar.setProgress(progress);
        }
    }
    
    public void setDefaultValue(int value) {
    	defaultValue = value;
    	super.setDefaultValue(value);
    }
    
    @Override
    public void setTitle(int resKey) {
    	// Zero, what a missing resource attribute yields, leaves the title unchanged.
    	if (resKey>0) {
            setTitle(getContext().getResources().getString(resKey));
    	}
    }
    @Override
    public void setTitle(CharSequence value) {
    	title = (String)value;
    	if (mTextView != null) {
            mTextView.setText(value);	
    	}
    }
    
    public int getMax() {
    	return mSeekBar.getMax();
    }

	@Override
	public void onProgressChanged(SeekBar seek, int newValue,
			boolean fromTouch) {
		// Turns the bar position back into the stored range: position 20 with minValue 10 stores
		// and reports 30.
		newValue += minValue;
		
        if (shouldPersist()) {
            persistInt(newValue);
        }

        updateTextViewValue();
        // The listener receives the value already shifted by minValue.
        callChangeListener(newValue);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
