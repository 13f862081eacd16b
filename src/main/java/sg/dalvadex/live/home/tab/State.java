/*
 * Three list states, with their entries list built once from values() and shared by getEntries().
 */
package sg.dalvadex.live.home.tab;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum State {
    REFRESH,
    LOAD,
    UPDAZE;

    private static final EnumEntries<State> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<State> getEntries() {
        return $ENTRIES;
    }

}
