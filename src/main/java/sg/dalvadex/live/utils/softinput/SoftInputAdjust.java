/*
 * Four soft-input adjustment modes, None, Nothing, Panel and Resize, with their EnumEntries list
 * cached once from values().
 */
package sg.dalvadex.live.utils.softinput;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum SoftInputAdjust {
    None,
    Nothing,
    Panel,
    Resize;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<SoftInputAdjust> getEntries() {
        return $ENTRIES;
    }
}
