package sg.cymeza.voicechat;

/**
 * What ObjectFactory2 supplies; nothing calls a member of it.
 */
public final class SuppliedObject {
}
