/*
 * Binder stub that relays client info results to a listener. Each callback posts a runnable
 * carrying the result to CallbackDispatcher9.mainHandler, so the listener runs on that handler's
 * thread rather than on the binder thread.
 */
package sg.cymeza.voicechat;

import android.os.Handler;

import java.util.Map;

public final class RemoteCallbackBridge extends IClientInfoResultListener.Stub {
    /**
     * Read once per callback; when it is null, the result is dropped and nothing is posted.
     */
    public IClientInfoResultListener listener;

    public RemoteCallbackBridge() {
    }

    @Override
    public final void onResultCode(int i) {
        Handler handler;
        final IClientInfoResultListener clientInfoResultListener = this.listener;
        if (clientInfoResultListener == null) {
            handler = CallbackDispatcher9.mainHandler;
        } else {
            CallbackDispatcher9.mainHandler.post(new ServiceCallTask2(clientInfoResultListener, i));
        }
    }

    @Override
    public final void onResultMap(int i, Map map) {
        Handler handler;
        final IClientInfoResultListener clientInfoResultListener = this.listener;
        if (clientInfoResultListener == null) {
            handler = CallbackDispatcher9.mainHandler;
        } else {
            CallbackDispatcher9.mainHandler.post(new RemoteCallRunnable7(clientInfoResultListener, i, map));
        }
    }
}
