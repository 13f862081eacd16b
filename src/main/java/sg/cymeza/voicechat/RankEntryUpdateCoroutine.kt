/*
 * Copies a room rank entry response onto the component. isReqerOpen is stored in entryWidthCache.
 * notifyTs is multiplied by 1000 as a Long (1,700 becomes 1,700,000) and passed with the texts and
 * icon to handleEntryFlushNotify.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.rank.PCS_GetRoomRankEntryRes
import sg.dalvadex.live.ranking.room.RankEntryComponent

class RankEntryUpdateCoroutine(val component: RankEntryComponent) {
    fun update(res: PCS_GetRoomRankEntryRes) {
        val isReqerOpen = res.isReqerOpen
        val rankEntry = component
        rankEntry.entryWidthCache = isReqerOpen
        val notifyTs = res.notifyTs
        val notifyTimeMs = notifyTs * 1000L
        val texts = res.texts
        val icon = res.icon
        rankEntry.handleEntryFlushNotify(notifyTimeMs, texts, icon)
    }
}
