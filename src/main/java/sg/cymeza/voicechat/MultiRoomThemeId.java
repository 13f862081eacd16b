/*
 * Immutable pair of an id and a subType, with equality, hash and text form built from both fields.
 */
package sg.cymeza.voicechat;

public final class MultiRoomThemeId {
    public final int id;
    public final int subType;

    public MultiRoomThemeId(int id, int subType) {
        this.id = id;
        this.subType = subType;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof also rejects null, and because the class is final no subclass can make equals
        // asymmetric.
        if (!(obj instanceof MultiRoomThemeId)) {
            return false;
        }
        MultiRoomThemeId multiRoomThemeId = (MultiRoomThemeId) obj;
        if (this.id != multiRoomThemeId.id) {
            return false;
        }
        return this.subType == multiRoomThemeId.subType;
    }

    @Override
    public final int hashCode() {
        // For id 2 and subType 3 the hash is 2 * 31 + 3 = 65. Int overflow wraps without error.
        return (this.id * 31) + this.subType;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("MultiRoomThemeId(id=");
        sb.append(this.id);
        sb.append(", subType=");
        return StringBuilderUtils.appendAndBuild(sb, this.subType, ")");
    }
}
