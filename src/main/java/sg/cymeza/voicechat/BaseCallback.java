package sg.cymeza.voicechat;

/** Common type of the session listeners held by ListenerManager. */
public interface BaseCallback {
}
