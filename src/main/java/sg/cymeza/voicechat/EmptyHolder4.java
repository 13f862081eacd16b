/*
 * A final class with no members, so it carries no state or behavior.
 */
package sg.cymeza.voicechat;

public final class EmptyHolder4 {
}
