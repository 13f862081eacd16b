/*
 * Asks the session's remote service for state by calling addItem with the session's client id and
 * the stored session id. The answer reaches the callback task source through a
 * BundleResultHandler; the source given to the superclass is a separate one.
 */
package sg.cymeza.voicechat;

import android.os.RemoteException;

public final class SessionStateTask extends SafeRunnable2 {
    public final TaskCompletionSource callback;
    public final SessionHandle session;
    public final int sessionId;

    public SessionStateTask(SessionHandle mediaSessionHandle, TaskCompletionSource taskCompletionSource, int i, TaskCompletionSource taskCompletionSource2) {
        super(taskCompletionSource);
        this.session = mediaSessionHandle;
        this.sessionId = i;
        this.callback = taskCompletionSource2;
    }

    @Override
    public final void execute() {
        TaskCompletionSource taskCompletionSource = this.callback;
        int i = this.sessionId;
        try {
            SessionHandle mediaSessionHandle = this.session;
            ((BrowserServiceCallback) mediaSessionHandle.connection.service).addItem(mediaSessionHandle.clientId, i, new BundleResultHandler(this.session, taskCompletionSource));
        } catch (RemoteException e) {
            SessionHandle.logger.error("getSessionState(%d)", e, Integer.valueOf(i));
            // A RemoteException is logged with the id and then fails the callback, wrapped in a
            // RuntimeException, so whoever waits on it sees an error instead of no answer.
            taskCompletionSource.trySetException(new RuntimeException(e));
        }
    }
}
