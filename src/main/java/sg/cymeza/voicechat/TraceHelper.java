/*
 * Opens an async trace section named showLoadingBackground, and ending it needs the same name and
 * cookie.
 */
package sg.cymeza.voicechat;

import android.os.Trace;

public final class TraceHelper {

    public static void beginLoadingBackgroundTrace(int cookie) {
        Trace.beginAsyncSection("showLoadingBackground", cookie);
    }
}
