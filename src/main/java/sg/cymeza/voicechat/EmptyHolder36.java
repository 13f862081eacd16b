/*
 * Declares a final class with no members, state or behavior.
 */
package sg.cymeza.voicechat;

public final class EmptyHolder36 {
}
