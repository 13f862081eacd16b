/*
 * Holds a shared array of two attribute resource ids, in fixed order.
 */
package sg.cymeza.voicechat;

public final class ThemeAttrs2 {
   public static final int[] ATTRS = new int[]{2130969268, 2130969809};
}
