/*
 * Listener that PendingWorkListAbove12 is given. It can wrap QueuedWork's sWork list again with
 * itself, and it reports whether the hook should act on the calling thread, using the state that
 * QueuedWorkHook4.install recorded.
 */
package sg.cymeza.voicechat;

import android.util.Log;

import java.util.LinkedList;

import sg.cymeza.voicechat.common.hook.queuedwork.PendingWorkListAbove12;

public final class ReProxyListener implements Stateful {
    public final QueuedWorkHook4 hook;

    public ReProxyListener(QueuedWorkHook4 queuedWorkHook4) {
        this.hook = queuedWorkHook4;
    }

    @Override // sg.cymeza.voicechat.Stateful
    public final void reset() {
        synchronized (this.hook.queuedWorkLock) {
            try {
                // Wraps whatever list sWork holds now, so it can run repeatedly. It needs install
                // to have set pendingWorkField, queuedWorkLock and looper first.
                this.hook.pendingWorkField.set(null, new PendingWorkListAbove12((LinkedList) this.hook.pendingWorkField.get(null), this, this.hook.looper));
            } catch (IllegalAccessException unused) {
                Log.e("QueuedWorkHookModule", "reProxySWork failed");
            }
        }
    }

    @Override // sg.cymeza.voicechat.Stateful
    public final boolean isActive() {
        boolean z;
        if ("thread_name_not_found".equals(this.hook.threadName)) {
            return false;
        }
        // Calls made on the QueuedWork handler thread itself get false, as do all calls made
        // before hooked is set.
        if (Thread.currentThread().getName().equals(this.hook.threadName) || !this.hook.hooked) {
            z = false;
        } else {
            z = true;
        }
        return z;
    }
}
