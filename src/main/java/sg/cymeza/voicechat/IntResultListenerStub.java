/*
 * Binder stub that forwards the first int result, of either kind, to a wrapped listener on the
 * main handler and then drops the listener, so later calls do nothing.
 */
package sg.cymeza.voicechat;

import android.os.RemoteException;

public final class IntResultListenerStub extends IntResultListener2.Stub {
    public IntResultListener2 listener;

    public IntResultListenerStub(IntResultListener2 intResultListener2) {
        // Registers this object under the descriptor so in-process lookups of that interface
        // return it directly.
        attachInterface(this, "com.yy.sdk.service.IIntResultListener");
        this.listener = intResultListener2;
    }

    @Override
    public final void onIntResult(int i) {
        if (this.listener != null) {
            // Copied to a local because the field is cleared before the posted task runs.
            final IntResultListener2 target = this.listener;
            CallbackDispatcher9.mainHandler.post(() -> {
                try {
                    // A RemoteException from the listener is swallowed on the main thread.
                    target.onIntResult(i);
                } catch (RemoteException e) {
                }
            });
        }
        this.listener = null;
    }

    @Override
    public final void onIntResultAlt(int i) {
        if (this.listener != null) {
            final IntResultListener2 target = this.listener;
            CallbackDispatcher9.mainHandler.post(() -> {
                try {
                    target.onIntResultAlt(i);
                } catch (RemoteException e) {
                }
            });
        }
        this.listener = null;
    }
}
