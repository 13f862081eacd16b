/*
 * Request callback whose subclasses supply onResponse and onTimeout and may override the
 * raw-payload hooks.
 */
package sg.cymeza.voicechat.svcapi;

import java.nio.ByteBuffer;

public abstract class LbsRequestCallback<E extends IProtocol> extends ProtocolBaseCallback<E> {
    private static final String TAG = "LbsRequestCallback";

    public boolean needRawResponse() {
        return false;
    }

    public abstract void onResponse(E res);

    public void onResponse(ByteBuffer payload, int uri, int seq, String errCode) {
    }

    public abstract void onTimeout();

    @Override
    public E createNewInstance() {
        return null;
    }
}
