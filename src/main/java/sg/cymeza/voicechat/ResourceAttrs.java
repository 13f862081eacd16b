/*
 * Two constant int arrays, named as styleable and theme attribute sets, whose element order is
 * fixed.
 */
package sg.cymeza.voicechat;

public final class ResourceAttrs {
    public static final int[] styleableAttrs = {2130968788, 2130969104, 2130969105, 2130970128};
    public static final int[] themeAttrs = {16843041, 2130969529, 2130969530, 2130969531, 2130969532, 2130969533};
}
