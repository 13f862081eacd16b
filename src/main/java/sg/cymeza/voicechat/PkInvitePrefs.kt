/*
 * Persists PK invite choices: a global quick-PK flag and two per-user keys, which are read back as
 * the last opened entry tab. The merged "<mainMode>@<subTab>" string takes precedence. While it is
 * empty, the older numeric tab code is mapped to a main mode and a sub tab through two tables.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.pk.common.base.LivePkPlayMainMode
import sg.dalvadex.live.pk.common.base.PkInviteEntryTab
import sg.dalvadex.live.pk.common.base.PkInviteSubTab

object PkInvitePrefs : TypeDelegationPrefs({ PrefsProvider.global() }, { PrefsProvider.user() }) {

    var isQuickPk by PrefKey("isQuickPk", false)
    // Numeric tab code, default 0. It is read only while lastMergedPkInviteTab is empty.
    var lastPkTypeTab by UserPrefKey("last_pk_type_tab", 0)
    // The empty default is what routes readLastEntryTab to the numeric fallback.
    var lastMergedPkInviteTab by UserPrefKey("keyLastMergedPkInviteTab", "")

    /** The PK invite entry tab opened last (the PK console's default tab). */
    @JvmStatic
    val lastEntryTab: PkInviteEntryTab
        get() = readLastEntryTab()

    private fun readLastEntryTab(): PkInviteEntryTab {
        // Fallback by table. For example, code 7 gives ROOM with FAMILY and code 8 gives ROOM with
        // MATCH. Codes outside 0 to 10 give NORMAL with FRIEND.
        if (lastMergedPkInviteTab.isEmpty()) {
            val pkType = lastPkTypeTab
            return PkInviteEntryTab(
                when (pkType) {
                    0 -> LivePkPlayMainMode.NORMAL
                    1 -> LivePkPlayMainMode.NORMAL
                    2 -> LivePkPlayMainMode.TEAM
                    3 -> LivePkPlayMainMode.TEAM
                    4 -> LivePkPlayMainMode.MULTI
                    5 -> LivePkPlayMainMode.NORMAL
                    6 -> LivePkPlayMainMode.ROOM
                    7 -> LivePkPlayMainMode.ROOM
                    8 -> LivePkPlayMainMode.ROOM
                    9 -> LivePkPlayMainMode.GUEST
                    10 -> LivePkPlayMainMode.GROUP
                    else -> LivePkPlayMainMode.NORMAL
                },
                when (pkType) {
                    0 -> PkInviteSubTab.FRIEND
                    1 -> PkInviteSubTab.FRIEND
                    2 -> PkInviteSubTab.FRIEND
                    3 -> PkInviteSubTab.FAMILY
                    4 -> PkInviteSubTab.FRIEND
                    5 -> PkInviteSubTab.FRIEND
                    6 -> PkInviteSubTab.FRIEND
                    7 -> PkInviteSubTab.FAMILY
                    8 -> PkInviteSubTab.MATCH
                    9 -> PkInviteSubTab.FRIEND
                    10 -> PkInviteSubTab.FRIEND
                    else -> PkInviteSubTab.FRIEND
                }
            )
        }
        // Stored as "<mainMode>@<subTab>"
        val mergedTab = lastMergedPkInviteTab
        // Both halves must be exact enum constant names, or valueOf throws
        // IllegalArgumentException. For example, "TEAM@FAMILY" gives TEAM and FAMILY. Without an
        // '@', both halves are the whole string.
        return PkInviteEntryTab(
            LivePkPlayMainMode.valueOf(mergedTab.substringBefore('@')),
            PkInviteSubTab.valueOf(mergedTab.substringAfter('@'))
        )
    }

}
