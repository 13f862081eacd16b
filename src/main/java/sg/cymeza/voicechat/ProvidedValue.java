package sg.cymeza.voicechat;

/**
 * What ObjectFactory3 builds; nothing calls a member of it.
 */
public final class ProvidedValue {
}
