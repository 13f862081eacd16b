package sg.cymeza.voicechat;

import android.util.Log;

/** Work run once per process, in the background, after YYService first connects. */
public final class OneTimeInitTask implements Runnable {
    @Override
    public void run() {
        Log.i("YYGlobals", "oneTimeInit run after first service connection");
    }
}
