package sg.cymeza.voicechat;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder side of the video load listener (sg.dalvadex.live.manager.download.ILoadListener) handed to
 * the IM videos load manager; each event is passed on to {@link #callback} when one is set.
 */
public class LoadListenerStub extends Binder implements IInterface, RemoteCallback {
    public static final String DESCRIPTOR = "sg.dalvadex.live.manager.download.ILoadListener";

    public RemoteCallback callback;

    public LoadListenerStub() {
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public void notifyStarted(String url) throws RemoteException {
        if (callback != null) {
            callback.notifyStarted(url);
        }
    }

    @Override
    public void onProgress(float progress, String url) throws RemoteException {
        if (callback != null) {
            callback.onProgress(progress, url);
        }
    }

    @Override
    public void notifyFinished(String url, String path) throws RemoteException {
        if (callback != null) {
            callback.notifyFinished(url, path);
        }
    }

    @Override
    public void onError(int code, String url) throws RemoteException {
        if (callback != null) {
            callback.onError(code, url);
        }
    }
}
