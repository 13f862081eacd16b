/*
 * Loads three native libraries in order during class initialization and records the outcome in
 * loaded. The loader predicate is NervController.INSTANCE.token2 when it is set; otherwise a
 * default is used that calls loadNativeLibrary and turns any throwable into false.
 */
package sg.cymeza.voicechat;

import android.util.Log;

public final class NervLibraryLoader {
    /**
     * Starts true and is set to false at the first library that fails to load; a run with no
     * failures leaves it true.
     */
    public static volatile boolean loaded = true;

    static {
        Log.i("NervLibraryEnsurer", "start load Nerv so");
        String[] strArr = {"c++_shared", "openssl", "foamonerv"};
        StringPredicate stringPredicate = NervController.INSTANCE.token2;
        if (stringPredicate == null) {
            stringPredicate = new StringPredicate() {
                @Override
                public final boolean test(String str) {
                    try {
                        ClientInfoHelper2.loadNativeLibrary(str);
                        return true;
                    } catch (Throwable th) {
                        Log.i("NervLibraryEnsurer", "loadLibrary " + str + " Failed to load: " + th);
                        return false;
                    }
                }
            };
        }
        try {
            for (String str : strArr) {
                if (!stringPredicate.test(str)) {
                    Log.e("NervLibraryEnsurer", "loadLibrary Failed to load " + str);
                    loaded = false;
                    // Stops at the first failure, so the libraries after it are not attempted.
                    break;
                }
            }
        } catch (Throwable unused) {
            Log.e("NervLibraryEnsurer", "Failed to load foamonerv native library");
            loaded = false;
        }
    }
}
