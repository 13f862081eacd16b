/*
 * Push callback given undecoded bytes, which the implementer may decode with parseFrom.
 */
package sg.cymeza.voicechat.protox.api;

import com.google.protobuf.GeneratedMessageLite;

public abstract class PBIpcPushCallback<E extends GeneratedMessageLite> extends PBCallback<E> {
    public abstract void onPush(byte[] bArr);
}
