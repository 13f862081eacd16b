package sg.cymeza.voicechat;

/**
 * Final class with no members; an instance carries no state.
 */
public final class UnusedHolder6 {
}
