/*
 * Wraps a native patch routine from bspatch-lib, which is loaded once when the class initializes.
 */
package sg.cymeza.voicechat.webcache.core.bspatch;

import sg.cymeza.voicechat.NativeLibraryLoader;

public class PatchUtil {

    public native static int patchBundle(String oldApk, String newApk, String patch);

    static {
        NativeLibraryLoader.loadLibrary("bspatch-lib");
    }
}
