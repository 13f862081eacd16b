package sg.cymeza.voicechat;

/** Outcome of a third-party sign-in flow: the provider's result, or a failure code with its cause. */
public interface AuthResultCallback<R, E> {
    void onSuccess(R result);

    void onError(int code, E error);
}
