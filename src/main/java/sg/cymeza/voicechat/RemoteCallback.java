package sg.cymeza.voicechat;

import android.os.RemoteException;

/**
 * Listener for one URL's download, called across the service binder: start, progress, the finished
 * file's path, or an error code.
 */
public interface RemoteCallback {
    void notifyStarted(String url) throws RemoteException;

    void onProgress(float progress, String url) throws RemoteException;

    void notifyFinished(String url, String path) throws RemoteException;

    void onError(int code, String url) throws RemoteException;
}
