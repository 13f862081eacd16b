/*
 * Value object that describes a multi-room page layout by type, span count, cover ratio and a
 * needName flag. Equality compares every field, hashCode combines the same fields, and toString
 * lists them.
 */
package sg.cymeza.voicechat;

public final class MultiRoomPageStyle {
    public final int type;
    public final int spanCount;
    public final float coverRatio;
    public final boolean needName;

    public MultiRoomPageStyle(int type, int spanCount, float coverRatio) {
        this.type = type;
        this.spanCount = spanCount;
        this.coverRatio = coverRatio;
        // needName is always false through this constructor.
        this.needName = false;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof MultiRoomPageStyle)) {
            return false;
        }
        MultiRoomPageStyle multiRoomPageStyle = (MultiRoomPageStyle) object;
        if (this.type != multiRoomPageStyle.type) {
            return false;
        }
        if (this.spanCount != multiRoomPageStyle.spanCount) {
            return false;
        }
        // Float.compare treats NaN as equal to itself and 0.0 as different from -0.0, which keeps
        // equals consistent with the floatToIntBits used in hashCode.
        if (Float.compare(this.coverRatio, multiRoomPageStyle.coverRatio) != 0) {
            return false;
        }
        return this.needName == multiRoomPageStyle.needName;
    }

    @Override
    public final int hashCode() {
        // Combines the fields with multiplier 31. For example, type 1 and spanCount 2 give
        // (1*31+2)*31 = 1023, then the ratio bits are added and the sum is multiplied by 31.
        int hash = (Float.floatToIntBits(this.coverRatio) + ((this.type * 31) + this.spanCount) * 31) * 31;
        // 1231 and 1237 are the values Boolean.hashCode uses for true and false.
        return hash + (this.needName ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        // The builder, needName and the closing ")" are handed to StringBuilderUtils.appendBoolean
        // to finish the text.
        return StringBuilderUtils.appendBoolean(new StringBuilder("MultiRoomThemePageStyle(type=").append(this.type).append(", spanCount=").append(this.spanCount)
                .append(", coverRatio=").append(this.coverRatio).append(", needName="), this.needName, ")");
    }
}
