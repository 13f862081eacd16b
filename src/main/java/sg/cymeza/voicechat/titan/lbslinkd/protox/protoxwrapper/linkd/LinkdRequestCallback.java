package sg.cymeza.voicechat.titan.lbslinkd.protox.protoxwrapper.linkd;

import sg.cymeza.voicechat.protox.api.YYRequestCallback;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.RequestCallback;

/**
 * Sends a caller's RequestCallback over the ProtoX linkd: the reply type is the caller's, the
 * reply goes to it as is, and a send error reaches it as a timeout (as on the LBS side).
 */
public final class LinkdRequestCallback<E extends IProtocol> extends YYRequestCallback<E> {
    public final ProtoXLinkd linkd;
    public final RequestCallback<E> callback;

    public LinkdRequestCallback(ProtoXLinkd linkd, RequestCallback<E> callback) {
        this.linkd = linkd;
        this.callback = callback;
    }

    @Override
    public E createNewInstance() {
        return callback.getNewInstance();
    }

    @Override
    public void onResponse(E response) {
        callback.onResponse(response);
    }

    @Override
    public void onError(int code) {
        callback.onTimeout();
    }
}
