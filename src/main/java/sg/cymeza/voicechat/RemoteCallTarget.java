package sg.cymeza.voicechat;

import android.os.RemoteException;

/**
 * Target of RemoteCallTask: a remote call that may fail with RemoteException.
 */
public interface RemoteCallTarget {
    /** The remote call RemoteCallTask makes with its switch mask and s2c message id. */
    void invokeRemote(int switchMask, long s2cMsgId) throws RemoteException;
}
