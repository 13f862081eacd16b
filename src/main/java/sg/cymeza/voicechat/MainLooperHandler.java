/*
 * Handler on the given looper; the main looper lookup's result is discarded.
 */
package sg.cymeza.voicechat;

import android.os.Handler;
import android.os.Looper;

public final class MainLooperHandler extends Handler {
    public MainLooperHandler(Looper looper) {
        super(looper);
        Looper.getMainLooper();
    }
}
