/*
 * Adds an onResponse taking the undecoded buffer, a flag, uri, seq and response class name.
 */
package sg.cymeza.voicechat.protox.api;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.svcapi.IProtocol;

public abstract class YYIpcRequestCallback<E extends IProtocol> extends YYRequestCallback<E> {
    public abstract void onResponse(ByteBuffer byteBuffer, boolean z, int uri, int seq, String resClzName);
}
