/*
 * Forwards one binder operation result to the callback held in the public field, then clears that
 * field.
 */
package sg.cymeza.voicechat;

import android.os.RemoteException;

public final class OpCallbackForwarder extends UpdateCallback.Stub {
    public UpdateCallback callback;

    @Override
    public final void onOpSuccess() throws RemoteException {
        UpdateCallback callback = this.callback;
        if (callback != null) {
            callback.onOpSuccess();
        }
        // Reached only if the forwarded call returns normally; a RemoteException from it leaves
        // the field set.
        this.callback = null;
    }

    @Override
    public final void onOpFailed(int errorCode) throws RemoteException {
        UpdateCallback callback = this.callback;
        if (callback != null) {
            callback.onOpFailed(errorCode);
        }
        this.callback = null;
    }
}
