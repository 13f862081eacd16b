package sg.cymeza.voicechat;

import android.os.RemoteException;

/** Delivers a server-config fetch error to its listener. */
public final class ConfigErrorRunnable implements Runnable {
    public final com.yy.sdk.module.serverconfig.IFetchServerConfigListener listener;
    public final int code;

    public ConfigErrorRunnable(com.yy.sdk.module.serverconfig.IFetchServerConfigListener listener, int code) {
        this.listener = listener;
        this.code = code;
    }

    @Override
    public final void run() {
        try {
            this.listener.onError(this.code);
        } catch (RemoteException ignored) {
        }
    }
}
