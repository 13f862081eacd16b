package sg.cymeza.voicechat;

/**
 * The result of a gift send: onSuccess with the receiver's uid, onFailure with the response code.
 */
public interface IntCallback2 {
    void onSuccess(int value);
    void onFailure(int code);
}
