package sg.cymeza.voicechat;

import android.os.RemoteException;

import java.util.Map;

/** Binder-side MapResultListener that hands each result on to a listener in this process. */
public class MapResultListenerStub extends MapResultListener.Stub {
    private final MapResultListener listener;

    public MapResultListenerStub(MapResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onErrorCode(int code) throws RemoteException {
        listener.onErrorCode(code);
    }

    @Override
    public void onMapResult(Map result) throws RemoteException {
        listener.onMapResult(result);
    }
}
