package sg.cymeza.voicechat;

/**
 * Adds nothing to LinkedNode beyond being a distinct concrete type.
 */
public final class DefaultPadImpl extends LinkedNode {
}
