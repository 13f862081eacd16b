package sg.cymeza.voicechat;

import android.util.Log;

/** Work run in the background on every YYService connection. */
public final class YYServiceConnectedTask implements Runnable {
    @Override
    public void run() {
        Log.i("YYGlobals", "service connected task run, bound=" + ServiceGlobals.isBound());
    }
}
