/*
 * A Handler subclass whose constructors only bind it to a Looper, with or without a Callback.
 */
package sg.cymeza.voicechat;

import android.os.Handler;
import android.os.Looper;

public class LooperHandler extends Handler {
    public LooperHandler(Looper looper) {
        super(looper);
    }

    public LooperHandler(Looper looper, Callback callback) {
        super(looper, callback);
    }
}
