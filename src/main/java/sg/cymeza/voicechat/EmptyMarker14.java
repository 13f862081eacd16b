package sg.cymeza.voicechat;

/** Marks the proxy configuration handed to the LBS client. */
public interface EmptyMarker14 {
}
