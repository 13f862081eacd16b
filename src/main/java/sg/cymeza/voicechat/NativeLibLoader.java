package sg.cymeza.voicechat;

public final class NativeLibLoader {
    /** The flag holder handed to AppSupportUtils.initNativeLibraries; the same one the application registers. */
    public static final VolatileFlagHolder instance = DefaultInstance2.instance;

    /** Measures a directory of extracted library files. */
    public interface Extractor {
        int measureSize(java.io.File file);
    }

    /**
     * The load is retried once. A second IllegalStateException or UnsatisfiedLinkError propagates
     * to the caller.
     */
    public static void loadLibrary(String libName) {
        try {
            ClientInfoHelper2.loadNativeLibrary(libName);
        } catch (IllegalStateException | UnsatisfiedLinkError e) {
            ClientInfoHelper2.loadNativeLibrary(libName);
        }
    }
}
