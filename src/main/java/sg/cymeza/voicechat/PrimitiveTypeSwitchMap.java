/*
 * A lookup table that maps each shark PrimitiveType ordinal to a case number from 1 to 8 for
 * switch statements. Its size follows values().length, so any constant not assigned below stays at
 * 0.
 */
package sg.cymeza.voicechat;

import shark.PrimitiveType;

public final class PrimitiveTypeSwitchMap {
    public static final int[] $SwitchMap$shark$PrimitiveType = new int[PrimitiveType.values().length];

    static {
        $SwitchMap$shark$PrimitiveType[PrimitiveType.BOOLEAN.ordinal()] = 1;
        $SwitchMap$shark$PrimitiveType[PrimitiveType.CHAR.ordinal()] = 2;
        $SwitchMap$shark$PrimitiveType[PrimitiveType.FLOAT.ordinal()] = 3;
        $SwitchMap$shark$PrimitiveType[PrimitiveType.DOUBLE.ordinal()] = 4;
        $SwitchMap$shark$PrimitiveType[PrimitiveType.BYTE.ordinal()] = 5;
        $SwitchMap$shark$PrimitiveType[PrimitiveType.SHORT.ordinal()] = 6;
        $SwitchMap$shark$PrimitiveType[PrimitiveType.INT.ordinal()] = 7;
        $SwitchMap$shark$PrimitiveType[PrimitiveType.LONG.ordinal()] = 8;
    }
}
