/*
 * Static int arrays of resource identifiers. Many of them are empty, and the others hold between
 * one and seven values. The arrays are shared instances, so a write to an element through any
 * reference is seen by every reader.
 */
package sg.cymeza.voicechat;

public final class ResourceIds {
    /**
     * ATTRS_0, 4, 8, 9, 13, 16, 17, 20 and 22 to 25 are empty. Each is a separate object, so test
     * them by length, not by identity.
     */
    public static final int[] ATTRS_0 = new int[0];
    /**
     * Every non-empty array holds its values in ascending order. Inserting a value shifts the
     * position of each later entry.
     */
    public static final int[] ATTRS_1 = {16842931};
    /**
     * Declarations follow the string order of the names, so ATTRS_10 comes before ATTRS_2.
     */
    public static final int[] ATTRS_10 = {2130968701};
    public static final int[] ATTRS_11 = {16843016, 2130968865, 2130968866, 2130968867};
    public static final int[] ATTRS_12 = {16843015, 2130968807, 2130968814, 2130968815};
    public static final int[] ATTRS_13 = new int[0];
    public static final int[] ATTRS_14 = {16843436, 16843437};
    public static final int[] ATTRS_15 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] ATTRS_16 = new int[0];
    public static final int[] ATTRS_17 = new int[0];
    public static final int[] ATTRS_18 = {16843126, 16843465, 2130969611};
    public static final int[] ATTRS_19 = {2130969616, 2130969622};
    public static final int[] ATTRS_2 = {16843071};
    public static final int[] ATTRS_20 = new int[0];
    public static final int[] ATTRS_21 = {16842930, 16843126, 16843131, 16843362, 2130969660};
    public static final int[] ATTRS_22 = new int[0];
    public static final int[] ATTRS_23 = new int[0];
    public static final int[] ATTRS_24 = new int[0];
    public static final int[] ATTRS_25 = new int[0];
    public static final int[] ATTRS_26 = {16842964, 2130968735, 2130968736};
    public static final int[] ATTRS_27 = {16842960, 16842994, 16842995};
    public static final int[] ATTRS_3 = {2130968730, 2130968733, 2130968932, 2130969230, 2130969964, 2130970101};
    public static final int[] ATTRS_4 = new int[0];
    public static final int[] ATTRS_5 = {16843033, 2130969931, 2130970087, 2130970088};
    public static final int[] ATTRS_6 = {16843074, 2130970084, 2130970085, 2130970086};
    public static final int[] ATTRS_7 = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static final int[] ATTRS_8 = new int[0];
    public static final int[] ATTRS_9 = new int[0];
}
