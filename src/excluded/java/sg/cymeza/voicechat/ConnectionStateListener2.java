package sg.cymeza.voicechat;

public interface ConnectionStateListener2 extends ConnectionListener {
    /**
     * Adds a state callback that also passes the isUpInited flag.
     */
    void onStateChanged(int state, boolean isUpInited);
}
