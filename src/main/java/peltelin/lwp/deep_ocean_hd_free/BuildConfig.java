package peltelin.lwp.deep_ocean_hd_free;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
