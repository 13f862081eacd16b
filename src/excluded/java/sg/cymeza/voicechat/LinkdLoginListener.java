package sg.cymeza.voicechat;

import sg.cymeza.voicechat.protox.LinkdStateListener;
import sg.cymeza.voicechat.titan.lbslinkd.protox.protoxwrapper.linkd.ProtoXLinkd;

/**
 * Waits for one ProtoX login: once the link is CONNECTED it detaches itself and reports success to
 * the caller. A failed login is reported by ProtoXLinkd.onLoginFail instead.
 */
public final class LinkdLoginListener implements OnIndexChangedListener {
    public final ProtoXLinkd linkd;
    public final ResultCallback10 callback;

    public LinkdLoginListener(ProtoXLinkd linkd, ResultCallback10 callback) {
        this.linkd = linkd;
        this.callback = callback;
    }

    @Override
    public final void onIndexChanged(int state) {
        if (state != LinkdStateListener.CONNECTED || linkd.pendingLogins.remove(callback) == null) {
            return;
        }
        linkd.sender.removeStateListener(this);
        ProtoXLinkd.callbackSuccess(callback);
    }
}
