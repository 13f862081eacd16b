package sg.cymeza.voicechat;

/**
 * Declares no members, so it holds no state and does nothing.
 */
public final class Placeholder {}
