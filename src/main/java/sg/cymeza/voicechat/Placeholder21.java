/*
 * Class with no members; it holds no state and does nothing.
 */
package sg.cymeza.voicechat;

public final class Placeholder21 {
}
