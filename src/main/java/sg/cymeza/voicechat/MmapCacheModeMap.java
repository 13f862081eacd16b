/*
 * Lookup table indexed by MmapCacheMode ordinal, so a switch can branch on fixed numbers:
 * READ_ONLY maps to 1, WRITE_ONLY to 2, and every other constant stays 0.
 */
package sg.cymeza.voicechat;

import sg.cymeza.voicechat.sdk.stat.info.mmapcache.MmapCacheMode;

public final class MmapCacheModeMap {
    public static final int[] $SwitchMap$sg$cymeza$voicechat$sdk$stat$info$mmapcache$MmapCacheMode = new int[MmapCacheMode.values().length];

    static {
        $SwitchMap$sg$cymeza$voicechat$sdk$stat$info$mmapcache$MmapCacheMode[MmapCacheMode.READ_ONLY.ordinal()] = 1;
        $SwitchMap$sg$cymeza$voicechat$sdk$stat$info$mmapcache$MmapCacheMode[MmapCacheMode.WRITE_ONLY.ordinal()] = 2;
    }
}
