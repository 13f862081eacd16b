package sg.cymeza.voicechat;

/**
 * An empty marker interface.
 */
public interface EmptyMarker9 {
}
