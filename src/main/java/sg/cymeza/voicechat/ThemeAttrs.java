/*
 * Holds two attribute ids for styled attribute lookups; indexes into a TypedArray obtained with
 * this array follow this order.
 */
package sg.cymeza.voicechat;

public final class ThemeAttrs {
    public static final int[] attrIds = {
        16844165,
        1962999809
    };
}
