package sg.cymeza.voicechat;

/** Produces a value on request. */
public interface ObjectProvider {
    Object provide();
}
