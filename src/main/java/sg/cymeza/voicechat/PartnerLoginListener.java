package sg.cymeza.voicechat;

/** Result of signing in to the app's own account with a third-party token. */
public interface PartnerLoginListener {
    void onSuccess();

    void onError(int code, String msg);
}
