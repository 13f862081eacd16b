package sg.cymeza.voicechat;

/** The user info update's answer, handed to the caller's listener on the main thread. */
public final class UserInfoUpdateListener extends ResultListenerWrapper {
    public UserInfoUpdateListener(ResultListener10 callback) {
        this.callback = callback;
    }
}
