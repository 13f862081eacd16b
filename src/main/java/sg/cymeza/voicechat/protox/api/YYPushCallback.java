/*
 * Push callback that receives an already-decoded instance of its protocol type.
 */
package sg.cymeza.voicechat.protox.api;

import sg.cymeza.voicechat.svcapi.IProtocol;

public abstract class YYPushCallback<E extends IProtocol> extends YYCallback<E> {
    public abstract void onPush(E e);
}
