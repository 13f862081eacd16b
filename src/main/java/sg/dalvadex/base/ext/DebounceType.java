/*
 * Defines three debounce modes and exposes them as a Kotlin EnumEntries list built once from
 * values() when the class loads.
 */
package sg.dalvadex.base.ext;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum DebounceType {
    LAUNCH,
    DROP_OLDEST,
    DROP_LATEST;

    public static EnumEntries<DebounceType> getEntries() {
        return DebounceType.$ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
