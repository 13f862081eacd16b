package sg.dalvadex.live.widget.picker.height;

import kotlin.enums.z;

import sg.cymeza.voicechat.EnumList;

/**
 * Each field here equals the constant's ordinal. Reordering the constants would break that match.
 */
public enum HeightIndex {
    FT(0),
    IN(1);


    /**
     * Built once from values(), so FT comes before IN.
     */
    private static final EnumList<HeightIndex> entries = z.z(values());
    private final int field;

    HeightIndex(int i) {
        this.field = i;
    }

    public static EnumList<HeightIndex> getEntries() {
        return entries;
    }

    public final int getField() {
        return this.field;
    }
}
