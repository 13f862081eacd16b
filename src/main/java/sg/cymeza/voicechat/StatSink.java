package sg.cymeza.voicechat;

/** The chat stat session that a navigator state holder hands out; clear() drops what it has gathered. */
public interface StatSink {
    void clear();
}
