/*
 * Asks the manager's active connection, when one exists, to send a keep-alive with the flag true,
 * holding the manager's lock while it does so.
 */
package sg.cymeza.voicechat;

import sg.cymeza.voicechat.sdk.network.linkd.BaseLinkdManager;

public final class LinkdCloseRunnable implements Runnable {
    public final BaseLinkdManager linkdManager;

    public LinkdCloseRunnable(BaseLinkdManager linkdManager) {
        this.linkdManager = linkdManager;
    }

    @Override
    public final void run() {
        // The unlocked null check avoids taking the lock when there is no connection; the field is
        // read again inside the lock because it may change in between.
        if (this.linkdManager.activeConn != null) {
            synchronized (this.linkdManager) {
                LinkdListener2 linkdConnection2 = this.linkdManager.activeConn;
                if (linkdConnection2 != null) {
                    linkdConnection2.sendKeepAlive(true);
                }
            }
        }
    }
}
