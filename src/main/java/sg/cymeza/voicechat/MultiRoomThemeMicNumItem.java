/*
 * Wraps a type id together with two lazily computed values; equality, hashing and text depend only
 * on type.
 */
package sg.cymeza.voicechat;

public final class MultiRoomThemeMicNumItem {
    public final int type;
    public final kotlin.Lazy primaryValue;
    public final kotlin.Lazy secondaryValue;

    public MultiRoomThemeMicNumItem(int type) {
        this.type = type;
        // Both lazies are given this item, so each value is computed from it on first access
        // rather than at construction.
        this.primaryValue = kotlin.LazyKt.lazy(new DispatchFunction03(this, 0));

        this.secondaryValue = kotlin.LazyKt.lazy(new DialogActionFunction2(this, 0));
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MultiRoomThemeMicNumItem)) {
            return false;
        }
        MultiRoomThemeMicNumItem item = (MultiRoomThemeMicNumItem) other;
        return type == item.type;
    }

    @Override
    public final int hashCode() {
        return type;
    }

    @Override
    public final String toString() {
        return CrashReportCallbacks.appendAndJoin(new StringBuilder("MultiRoomThemeMicNumItem(type="), type, ")");
    }
}
