/*
 * Static helper that posts a runnable with a token after a delay of j milliseconds.
 */
package sg.cymeza.voicechat;

import android.os.Handler;

public final class HandlerUtils {
    public static void postDelayed(Handler handler, Runnable runnable, Object token, long j) {
        handler.postDelayed(runnable, token, j);
    }
}
