package sg.cymeza.voicechat;

import android.content.Context;

/** Loads a native library by name: the system loader first, then the copy in (or unpacked from) the APK. */
public final class ReLinkerLoader {
    public void loadLibrary(Context context, String name) {
        try {
            System.loadLibrary(name);
        } catch (UnsatisfiedLinkError e) {
            if (!NativeLibraryLoader2.loadLibrary(context, name)) {
                throw new UnsatisfiedLinkError("could not load library " + name + ": " + e.getMessage());
            }
        }
    }
}
