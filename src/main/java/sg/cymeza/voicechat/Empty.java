/*
 * Final class with no members or constructors of its own; it holds no state.
 */
package sg.cymeza.voicechat;

public final class Empty {
}
