package sg.cymeza.voicechat;

/**
 * Callback given the TResult of an operation that succeeded.
 */
public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
