/*
 * Class with no members; it holds no state and defines no behavior.
 */
package sg.cymeza.voicechat;

public final class EmptyHolder12 {
}
