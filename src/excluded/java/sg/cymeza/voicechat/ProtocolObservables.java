/*
 * Wraps one protocol request in an rx Observable: ProtocolRequestCall drives the emission, results
 * are observed on what MainThreadHandlerHolder.getHandler returns, and ProtocolResultFunc
 * flat-maps each result into the returned stream.
 */
package sg.cymeza.voicechat;

import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.dalvadex.live.room.utils.ProtocolException;
import sg.dalvadex.live.room.utils.ProtocolRequestCall;

public final class ProtocolObservables {
    public static rx.Observable fetchObservable(IProtocol iProtocol, Class clazz, ProtocolException protocolException) {
        return rx.Observable.create(new ProtocolRequestCall(iProtocol, clazz, protocolException))
                .observeOn(MainThreadHandlerHolder.getHandler())
                .flatMap(new ProtocolResultFunc());
    }
}
