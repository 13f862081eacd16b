package sg.cymeza.voicechat;

import java.util.concurrent.atomic.AtomicInteger;

import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.RequestCallback;

/** Sends protocol requests over the signal link and tells whether the link is up. */
public interface ClientInfoRequester {
    AtomicInteger SEQ = new AtomicInteger((int) (System.nanoTime() & 0x7FFFFFFF));

    <E extends IProtocol> void sendRequest(IProtocol request, RequestCallback<E> callback);

    boolean isConnected();

    boolean isConnecting();

    default <E extends IProtocol> void send(IProtocol request, RequestCallback<E> callback) {
        sendRequest(request, callback);
    }

    /** Sends a request that expects no response; false when the link is down. */
    default boolean send(IProtocol request) {
        if (!isConnected()) {
            return false;
        }
        sendRequest(request, null);
        return true;
    }

    default <E extends IProtocol> void sendWithFlag(IProtocol request, RequestCallback<E> callback, boolean flag) {
        sendRequest(request, callback);
    }

    default <E extends IProtocol> void sendRequestWithOptions(IProtocol request, RequestCallback<E> callback, RequestOptions options) {
        sendRequest(request, callback);
    }

    /** A new sequence id for a request; never 0. */
    default int nextSeqId() {
        int seq;
        do {
            seq = SEQ.incrementAndGet();
        } while (seq == 0);
        return seq;
    }
}
