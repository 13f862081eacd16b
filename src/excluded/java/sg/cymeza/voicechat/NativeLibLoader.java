package sg.cymeza.voicechat;

public final class NativeLibLoader {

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
