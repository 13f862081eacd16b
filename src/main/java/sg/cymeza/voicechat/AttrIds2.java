/*
 * Static int-array constants: thirteen fixed int values plus two empty arrays. As static finals,
 * every reader shares the same array instances.
 */
package sg.cymeza.voicechat;

/**
 * 属性 ID 数组
 */
public final class AttrIds2 {

    /**
     * 空数组
     */
    public static final int[] EMPTY_INT_ARRAY = {};

    public static final int[] ATTRS = {
            2130968769, 2130968770, 2130968771, 2130968772, 2130968773, 2130968774, 2130968775,
            2130968776, 2130969745, 2130969746, 2130969747, 2130969748, 2130970167
    };
    /**
     * 空数组
     */
    public static final int[] EMPTY_INT_ARRAY_2 = {};
}
