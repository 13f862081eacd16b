/*
 * Loads the static-webp native library at most once per process. The synchronized static method
 * keeps the flag check and the load together across threads.
 */
package sg.cymeza.voicechat;

public final class WebpLoader {
    public static boolean loaded;
    public synchronized static void load() {
        if (!loaded) {
            AppSupportUtils.loadNativeLibrary("static-webp");
            loaded = true;
        }
    }
}
