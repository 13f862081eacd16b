package sg.cymeza.voicechat;

/**
 * Empty final class with no members, usable only as a type.
 */
public final class Placeholder {
}
