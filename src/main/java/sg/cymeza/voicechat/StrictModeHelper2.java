/*
 * Turns on resource-mismatch detection in the StrictMode thread-policy builder it is given.
 */
package sg.cymeza.voicechat;

import android.os.StrictMode;

public final class StrictModeHelper2 {
    public static void enableResourceMismatchCheck(StrictMode.ThreadPolicy.Builder builder) {
        builder.detectResourceMismatches();
    }
}
