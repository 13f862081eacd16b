package sg.cymeza.voicechat;

import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.dalvadex.live.room.utils.ProtocolException;
import sg.dalvadex.live.room.utils.ProtocolRequestCall;

public final class ProtocolObservables {
    /**
     * Builds the observable from a ProtocolRequestCall, the main-thread handler and a
     * ProtocolResultFunc.
     */
    public static rx.y fetchObservable(IProtocol iProtocol, Class clazz, ProtocolException protocolException) {
        return rx.y.z(new ProtocolRequestCall(iProtocol, clazz, protocolException))
                .u(MainThreadHandlerHolder.getHandler())
                .x(new ProtocolResultFunc());
    }
}
