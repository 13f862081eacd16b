/*
 * Declares a final class with no members, fields or behaviour.
 */
package sg.cymeza.voicechat;

public final class EmptyHolder22 {
}
