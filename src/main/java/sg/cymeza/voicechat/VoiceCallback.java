/*
 * Binder callback interface for voice sessions, carrying join results, session changes, per-uid
 * media events and errors; every method may throw RemoteException.
 */
package sg.cymeza.voicechat;

import android.os.IInterface;
import android.os.RemoteException;

public interface VoiceCallback extends IInterface {
    void onJoinResult(String joinConfig) throws RemoteException;
    void onSessionUpdate(String oldSession, String newSession) throws RemoteException;
    void onMediaEvent(int uid, int eventCode, String data) throws RemoteException;
    void onError(int errorCode, String errorMsg) throws RemoteException;
}
