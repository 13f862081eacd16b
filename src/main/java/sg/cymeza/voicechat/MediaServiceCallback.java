/*
 * Callbacks reporting start, int progress, a ready File or an int error; each may throw
 * RemoteException.
 */
package sg.cymeza.voicechat;

import android.os.RemoteException;

import java.io.File;

public interface MediaServiceCallback {
    void onStart() throws RemoteException;
    void onProgress(int progress) throws RemoteException;
    void onFileReady(File file) throws RemoteException;
    void onError(int code) throws RemoteException;
}
