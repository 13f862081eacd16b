package sg.cymeza.voicechat;

/**
 * Empty final class with no members.
 */
public final class EmptyHolder {}
