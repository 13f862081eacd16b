package sg.cymeza.voicechat;

/** Hears about the linkd connection: its state changes and the data pushed over it. */
public interface AudioListener {
    void onStateChanged(int state);

    void onData(int type, byte[] data);
}
