/*
 * Push callback given the undecoded payload buffer plus uri, seq and response class name.
 */
package sg.cymeza.voicechat.protox.api;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.svcapi.IProtocol;

public abstract class YYIpcPushCallback<E extends IProtocol> extends YYCallback<E> {
    public abstract void onPush(ByteBuffer byteBuffer, int uri, int seq, String resClzName);
}
