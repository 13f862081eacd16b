/*
 * Holds a shared static array of five integer attribute ids, and any caller can modify its
 * entries.
 */
package sg.cymeza.voicechat;

public final class AttrIds {

    public static final int[] attrs = {16842927, 16843091, 1946288128, 1946288129, 1946288130};
}
