/*
 * Adds a raw-bytes onResponse beside the inherited typed onResponse and onError.
 */
package sg.cymeza.voicechat.protox.api;

import com.google.protobuf.GeneratedMessageLite;

public abstract class PBIpcRequestCallback<E extends GeneratedMessageLite> extends PBRequestCallback<E> {
    public abstract void onResponse(byte[] bArr);
}
