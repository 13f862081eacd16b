/*
 * Turns on StrictMode detection of unbuffered I/O in the builder passed in, changing that builder
 * in place.
 */
package sg.cymeza.voicechat;

import android.os.StrictMode;

public final class StrictModeHelper {

    public static void enableUnbufferedIo(StrictMode.ThreadPolicy.Builder builder) {
        builder.detectUnbufferedIo();
    }
}
