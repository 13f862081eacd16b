/*
 * Loads the native-imagetranscoder library at most once per process, with the check and the load
 * held under the class lock.
 */
package sg.cymeza.voicechat;

public final class ImageTranscoderLoader {
    public static boolean loaded;

    public static synchronized void ensureLoaded() {
        synchronized (ImageTranscoderLoader.class) {
            if (!loaded) {
                AppSupportUtils.loadNativeLibrary("native-imagetranscoder");
                // The flag is set only after loading returns, so a load that throws leaves it
                // false and the next call tries again.
                loaded = true;
            }
        }
    }
}
