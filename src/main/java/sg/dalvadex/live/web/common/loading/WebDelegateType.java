/*
 * Four kinds of WebView host; getEntries returns a Kotlin EnumEntries list built once from
 * values() when the class initializes.
 */
package sg.dalvadex.live.web.common.loading;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum WebDelegateType {
    TYPE_COMMON,
    TYPE_FLOAT_VIEW,
    TYPE_WALLET_ACTIVITY,
    TYPE_ACT_PANEL;

    private static final EnumEntries entries$delegate = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<WebDelegateType> getEntries() {
        return entries$delegate;
    }
}
