package sg.cymeza.voicechat;

/** Told each new value of the linkd connection's handshake (busy) state. */
public interface IntCallback {
    void onStateChanged(int state);
}
