/*
 * Waits until the message queue goes idle, then looks up the coroutine scope for the progress view
 * and starts its consumption in that scope, logging an error when no scope is found.
 */
package sg.cymeza.voicechat;

import android.os.MessageQueue;

import kotlinx.coroutines.CoroutineScope;

public final class PkProgressIdleHandler
        implements MessageQueue.IdleHandler {
    public final BasePkProgressView host;

    public PkProgressIdleHandler(BasePkProgressView host) {
        this.host = host;
    }

    @Override
    public final boolean queueIdle() {
        BasePkProgressView view = this.host;
        CoroutineScope lifecycleScope = ViewScopeKtKt.findScope(view);
        if (lifecycleScope != null) {
            view.startConsuming(lifecycleScope);
        } else {
            AppLog.error("CommonPK_BasePkProgressView", "init: lifecycleScope is null(attach host is null)!");
        }
        // Returning false removes the handler after this single run, so the scope lookup is not
        // retried and a missing scope leaves the view not consuming.
        return false;
    }
}
