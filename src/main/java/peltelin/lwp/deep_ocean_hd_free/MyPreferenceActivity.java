/*
 * Settings screen whose headers come from the pref_head XML resource. Each creation also reports
 * an app launch to the rating helper.
 */
package peltelin.lwp.deep_ocean_hd_free;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import java.util.List;

import utils.AppRater;

public class MyPreferenceActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppRater.app_launched(this);
	}

	@Override
	public void onBuildHeaders(List<Header> target) {
		loadHeadersFromResource(R.xml.pref_head, target);
	}
}
