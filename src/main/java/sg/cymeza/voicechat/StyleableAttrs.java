/*
 * Holds one shared array of twelve int values; any code reading it by position depends on this
 * exact order.
 */
package sg.cymeza.voicechat;

public final class StyleableAttrs {
    public static final int[] ATTRS = {
            16842948,
            16842987,
            16842993,
            2130969143,
            2130969144,
            2130969145,
            2130969146,
            2130969147,
            2130969329,
            2130969752,
            2130969920,
            2130969940
    };
}
