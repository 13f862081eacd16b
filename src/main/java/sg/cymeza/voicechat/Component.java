package sg.cymeza.voicechat;

/**
 * A component that App Check's interop side provides (CallbackSource implements it).
 */
public interface Component {
}
