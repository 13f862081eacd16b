package sg.cymeza.voicechat.titan.lbslinkd.protox.protoxwrapper.lbs;

import sg.cymeza.voicechat.protox.api.YYRequestCallback;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.RequestCallback;

/**
 * Sends a caller's RequestCallback over the ProtoX LBS link: the reply type is the caller's, the
 * reply goes to it as is, and any send error reaches it as a timeout.
 */
public final class LbsCallbackAdapter<E extends IProtocol> extends YYRequestCallback<E> {
    public final ProtoXLbs lbs;
    public final RequestCallback<E> callback;

    public LbsCallbackAdapter(ProtoXLbs lbs, RequestCallback<E> callback) {
        this.lbs = lbs;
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
