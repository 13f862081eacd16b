package sg.cymeza.voicechat;

/**
 * Marker interface with no members; implementing it adds no behavior.
 */
public interface EmptyMarker17 {

}
