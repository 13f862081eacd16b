/*
 * Has no members, state or behaviour of its own.
 */
package sg.cymeza.voicechat;

public final class EmptyHolder26 {
}
