/*
 * Request callback with a typed success path and an onError taking an int code; the ERR_CODE
 * constants name the codes defined here.
 */
package sg.cymeza.voicechat.protox.api;

import com.google.protobuf.GeneratedMessageLite;

public abstract class PBRequestCallback<E extends GeneratedMessageLite> extends PBCallback<E> {
    public static final int ERR_CODE_CANCEL = 19;
    public static final int ERR_CODE_HTTP_FAIL = 3;
    public static final int ERR_CODE_INVALID_DATA = 15;
    public static final int ERR_CODE_OTHER_PARSE_ERROR = 2;
    public static final int ERR_CODE_TIMEOUT = 13;
    private static final String TAG = "RequestCallback";

    public abstract void onError(int i);

    public abstract void onResponse(E e);
}
