package sg.cymeza.voicechat;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.RequestCallback;

/**
 * Hands one response of the reliable sender to its request's callback on the callback thread:
 * the whole packet (header first) for a callback that asks for the raw response, else the decoded protocol.
 */
public final class ResponseTask<E extends IProtocol> implements Runnable {
    public final ReliableSender sender;
    public final ReliableSender.PendingItem<E> item;
    public final ByteBuffer buffer;
    public final E response;

    public ResponseTask(ReliableSender sender, ReliableSender.PendingItem<E> item, ByteBuffer buffer, E response) {
        this.sender = sender;
        this.item = item;
        this.buffer = buffer;
        this.response = response;
    }

    @Override
    public final void run() {
        RequestCallback<E> callback = item.callback;
        if (callback == null) {
            return;
        }
        if (callback.needRawResponse()) {
            ByteBuffer raw = buffer.duplicate();
            raw.rewind();
            callback.onResponse(raw, true, response.uri(), response.seq(), callback.getResClzName());
            return;
        }
        callback.onResponse(response);
    }
}
