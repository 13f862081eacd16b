/*
 * Push callback that receives an already-parsed message of its type argument.
 */
package sg.cymeza.voicechat.protox.api;

import com.google.protobuf.GeneratedMessageLite;

public abstract class PBPushCallback<E extends GeneratedMessageLite> extends PBCallback<E> {
    public abstract void onPush(E e);
}
