/*
 * Passes responses and errors straight to a YYIpcRequestCallback on the calling thread, with no
 * dispatcher, no Handler hop and no decoding; the callback receives the little-endian payload
 * buffer with uri, seq and its result class name.
 */
package sg.cymeza.voicechat.protox;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import sg.cymeza.voicechat.protox.api.YYIpcRequestCallback;

public final class IpcSimpleRequestDelegate extends YYDelegate {
    public final YYIpcRequestCallback callback;

    @Override
    public final void onError(int errCode) {
        callback.onError(errCode);
    }

    @Override
    public final int onResponse(YYResponse resPkt) {
        ByteBuffer buff = ByteBuffer.wrap(resPkt.getData());
        buff.order(ByteOrder.LITTLE_ENDIAN);
        YYIpcRequestCallback requestCallback = callback;
        requestCallback.onResponse(buff, false, resPkt.uri,
                resPkt.seq, requestCallback.getResClzName());
        return 0;
    }

    public IpcSimpleRequestDelegate(YYIpcRequestCallback callback) {
        super();
        this.callback = callback;
    }
}
