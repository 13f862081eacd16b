package sg.cymeza.voicechat;

/** A room component showing the current user's account info; registered under this key. */
public interface AccountInfoHolder extends BaseCallbacks {
    /** Re-reads the account info after a user-card operation changed it. */
    void refresh();
}
