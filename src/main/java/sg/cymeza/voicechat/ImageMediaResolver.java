package sg.cymeza.voicechat;

/**
 * What DefaultFactory builds; nothing calls a member of it.
 */
public final class ImageMediaResolver {
}
