package sg.cymeza.voicechat;

/**
 * Empty interface with no methods; implementers gain only the type.
 */
public interface Marker16 {
}
