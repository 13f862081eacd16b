/*
 * Final class with an empty body, so it has only the default constructor.
 */
package sg.cymeza.voicechat;

public final class ReservedSlot {
}
