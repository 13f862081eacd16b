package sg.cymeza.voicechat;

/**
 * An empty final class with no members.
 */
public final class Placeholder22 {

}
