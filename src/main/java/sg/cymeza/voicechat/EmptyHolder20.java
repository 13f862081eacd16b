/*
 * Final class with no members, so it carries no state and no behavior.
 */
package sg.cymeza.voicechat;

public final class EmptyHolder20 {
}
