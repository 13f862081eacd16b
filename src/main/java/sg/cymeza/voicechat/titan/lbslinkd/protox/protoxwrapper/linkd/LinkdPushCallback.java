package sg.cymeza.voicechat.titan.lbslinkd.protox.protoxwrapper.linkd;

import sg.cymeza.voicechat.protox.api.YYPushCallback;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.PushCallBack;

/** A caller's PushCallBack on the ProtoX linkd: the push type is the caller's, each push goes to it. */
public final class LinkdPushCallback<E extends IProtocol> extends YYPushCallback<E> {
    public final ProtoXLinkd linkd;
    public final PushCallBack<E> callback;

    public LinkdPushCallback(ProtoXLinkd linkd, PushCallBack<E> callback) {
        this.linkd = linkd;
        this.callback = callback;
    }

    @Override
    public E createNewInstance() {
        return callback.getNewInstance();
    }

    @Override
    public void onPush(E push) {
        callback.onPush(push);
    }
}
