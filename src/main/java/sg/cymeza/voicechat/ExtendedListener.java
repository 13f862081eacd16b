/*
 * Adds no members and only gives AudioCallback2 listeners a separate type.
 */
package sg.cymeza.voicechat;

public interface ExtendedListener extends AudioCallback2 {
}
