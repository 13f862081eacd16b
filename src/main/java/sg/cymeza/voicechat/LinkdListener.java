/*
 * ReliableSender.RetryPolicy holding a BaseLinkdManager; it declares no methods, only that field.
 */
package sg.cymeza.voicechat;

import sg.cymeza.voicechat.sdk.network.linkd.BaseLinkdManager;

public final class LinkdListener implements ReliableSender.RetryPolicy {
    public final BaseLinkdManager manager;

    public LinkdListener(BaseLinkdManager manager) {
        this.manager = manager;
    }
}
