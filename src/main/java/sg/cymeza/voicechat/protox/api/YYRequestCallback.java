/*
 * Request callback with a typed success path and an onError taking an int code.
 */
package sg.cymeza.voicechat.protox.api;

import sg.cymeza.voicechat.svcapi.IProtocol;

public abstract class YYRequestCallback<E extends IProtocol> extends YYCallback<E> {
    private static final String TAG = "RequestCallback";

    public abstract void onError(int i);

    public abstract void onResponse(E e);
}
