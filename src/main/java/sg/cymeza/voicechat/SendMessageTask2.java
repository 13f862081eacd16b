/*
 * Passes an id and payload to the bound remote service's loginWithUid, with a stub that relays the
 * result to the session. If no service is available after ensureBound or the call throws
 * RemoteException, the session is told of failure with code 9.
 */
package sg.cymeza.voicechat;

import android.os.RemoteException;

public final class SendMessageTask2 implements Runnable {
    public final long messageId;
    public final byte[] payload;
    public final AccountSession callback;

    public SendMessageTask2(long messageId, byte[] payload, OpCallbackWrapper callback) {
        this.messageId = messageId;
        this.payload = payload;
        this.callback = callback;
    }

    @Override
    public final void run() {
        long id = this.messageId;
        byte[] data = this.payload;
        AccountSession session = this.callback;
        ServiceGlobals.ensureBound();
        IYYClient service = ServiceGlobals.yyService;
        if (service != null) {
            try {
                service.loginWithUid((byte) 10, id, new LoginResultStub(session), data);
                return;
            } catch (RemoteException e) {
                // falls through to the failure callback
            }
        }
        // Reached only on a null service or a RemoteException.
        CallbackDispatcher9.notifyFailure(session, 9, null);
    }
}
