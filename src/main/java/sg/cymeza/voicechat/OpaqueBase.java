package sg.cymeza.voicechat;

/**
 * Empty abstract base type with no members for subclasses to share.
 */
public abstract class OpaqueBase {
}
