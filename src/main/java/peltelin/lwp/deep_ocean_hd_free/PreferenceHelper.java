/*
 * Fills preference summaries from a template. The first summary seen for each key is cached with
 * its "#value#" placeholder, and each update rebuilds the summary by putting the current list
 * entry or edit text into that template.
 */
package peltelin.lwp.deep_ocean_hd_free;

import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;

import java.util.HashMap;
import java.util.Map;

public class PreferenceHelper {

	private static final String replacePattern = "#value#";
	
	/**
	 * Static and keyed by preference key, so a key's template carries over across screens and is
	 * never replaced once stored.
	 */
	private static Map<String,String> defaultSummaryList;

	static {
		defaultSummaryList = new HashMap<String,String>();
	}

	public static void initPreferenceSummary(PreferenceScreen screen){
		for(int i=0; i<screen.getPreferenceCount(); i++){
			initSummary(screen.getPreference(i));
		}
	}

	private static void initSummary(Preference p){
		if (p instanceof PreferenceCategory) {
			PreferenceCategory pCat = (PreferenceCategory) p;
			for(int i=0; i<pCat.getPreferenceCount(); i++){
				initSummary(pCat.getPreference(i));
			}
		}else{
			updatePrefSummary(p);
		}
	}

	public static void updatePrefSummary(Preference p){
		if(p.getKey() == null)
			return;
		// Only the first summary is cached. Later calls would otherwise read an already-filled
		// summary, such as "Speed: Fast" instead of "Speed: #value#", and lose the placeholder.
		if(!defaultSummaryList.containsKey(p.getKey()))
			defaultSummaryList.put(p.getKey(), (String)p.getSummary());
		if (p instanceof ListPreference) {
			ListPreference listPref = (ListPreference) p;
			updatePrefSummary(p, listPref.getEntry());
		}else if(p instanceof EditTextPreference) {
			EditTextPreference editTextPref = (EditTextPreference) p;
			updatePrefSummary(p, editTextPref.getText());
		}
	}

	private static void updatePrefSummary(Preference p, CharSequence value){
		if(defaultSummaryList.containsKey(p.getKey())){
			String origin = defaultSummaryList.get(p.getKey());
			// A preference that had no summary of its own stores null and is left untouched.
			if(origin == null)
				return;
			// literal replacement, so values containing '$' or '\' are kept as typed; no entry or text yet shows as empty
			String s = origin.replace(replacePattern, value == null ? "" : value);
			p.setSummary(s);
		}		
	}
}
