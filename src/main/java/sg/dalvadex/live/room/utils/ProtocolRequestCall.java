/*
 * Rx OnSubscribe that sends one request through SessionManager2's default send each time a
 * subscriber arrives. The reply goes to an RxWrapper$1 callback, which emits a responseClass
 * instance or signals timeoutError.
 */
package sg.dalvadex.live.room.utils;

import rx.Subscriber;
import sg.cymeza.voicechat.SessionManager2;
import sg.cymeza.voicechat.svcapi.IProtocol;

public final class ProtocolRequestCall implements rx.Observable.OnSubscribe {
    public final IProtocol request;
    public final Class responseClass;
    public final Exception timeoutError;

    public ProtocolRequestCall(IProtocol iProtocol, Class cls, ProtocolException protocolException) {
        this.request = iProtocol;
        this.responseClass = cls;
        this.timeoutError = protocolException;
    }

    @Override
    public final void call(Object obj) {
        Subscriber emitter = (Subscriber) obj;
        SessionManager2.getInstance().sendRequestDefault(this.request, new RxWrapper$1(this.responseClass, emitter, this.timeoutError));
    }
}
