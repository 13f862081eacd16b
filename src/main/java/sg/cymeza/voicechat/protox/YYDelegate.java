/*
 * Receives protocol responses, returning an int, and error codes.
 */
package sg.cymeza.voicechat.protox;

public abstract class YYDelegate {
    /** 协议回包回调 */
    public abstract int onResponse(YYResponse rsp);

    /** 错误回调 */
    public abstract void onError(int code);
}
