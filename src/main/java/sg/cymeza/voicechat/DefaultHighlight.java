package sg.cymeza.voicechat;

/**
 * What DefaultInstanceFactory builds; nothing calls a member of it.
 */
public final class DefaultHighlight {
}
