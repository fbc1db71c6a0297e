/*
 * Holds app-wide constants for the store developer name and preferences file, plus a shared flag.
 */
package utils;

public class G {   
	public static final String DEVELOPER_ID_GOOGLE_PLAY = "IO Games";

    public static final String PREFERENCES_NAME = "peltelin.lwp.deep_ocean_hd_free";

    public static boolean preferencesChanged = false;	
	
}
