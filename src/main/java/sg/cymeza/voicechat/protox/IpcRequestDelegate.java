/*
 * Delivers a request's response or error to a YYIpcRequestCallback, either on the calling thread
 * or on the dispatcher's Handler thread. The hop to the Handler happens only when a handler is set
 * and isSeqAllowed accepts the value checked. For errors that value is the callback's response
 * URI; for responses it is the packet's URI. The payload is not decoded here: the callback gets
 * the little-endian buffer with uri, seq and its result class name.
 */
package sg.cymeza.voicechat.protox;

import android.os.Handler;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import sg.cymeza.voicechat.protox.api.YYIpcRequestCallback;

public final class IpcRequestDelegate extends YYDelegate {
    public final ProtoDispatcher dispatcher;
    public final YYIpcRequestCallback callback;

    @Override
    public final void onError(final int errCode) {
        // With a null callback, both onError and onResponse do nothing.
        if (callback != null) {
            Handler h = dispatcher.handler;
            if (h == null || !ProtoDispatcher.isSeqAllowed(dispatcher, callback.getResUri())) {
                callback.onError(errCode);
                return;
            }
            h.post(new Runnable() {
                @Override
                public final void run() {
                    callback.onError(errCode);
                }
            });
        }
    }

    @Override
    public final int onResponse(final YYResponse resPkt) {
        final ByteBuffer buff = ByteBuffer.wrap(resPkt.getData());
        buff.order(ByteOrder.LITTLE_ENDIAN);
        if (callback != null) {
            Handler h = dispatcher.handler;
            if (h != null && ProtoDispatcher.isSeqAllowed(dispatcher, resPkt.uri)) {
                h.post(new Runnable() {
                    @Override
                    public final void run() {
                        YYIpcRequestCallback requestCallback = callback;
                        int resUri = resPkt.uri;
                        int seq = resPkt.seq;
                        String resClzName = requestCallback.getResClzName();
                        requestCallback.onResponse(buff, false, resUri, seq, resClzName);
                    }
                });
            } else {
                YYIpcRequestCallback requestCallback = callback;
                requestCallback.onResponse(buff, false, resPkt.uri, resPkt.seq, requestCallback.getResClzName());
            }
        }
        // Returns 0 even without a callback, because nothing is decoded here that could fail.
        return 0;
    }

    public IpcRequestDelegate(ProtoDispatcher dispatcher, YYIpcRequestCallback callback) {
        super();
        this.dispatcher = dispatcher;
        this.callback = callback;
    }
}
