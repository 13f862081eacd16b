/*
 * Final class with no members beyond the implicit constructor.
 */
package sg.cymeza.voicechat;

public final class Placeholder34 {
}
