package sg.cymeza.voicechat

import sg.ixvalin.sdk.message.datatype.ImChatItem

/**
 * Maps an IM chat item to the list item that shows it, choosing by the item's runtime type and,
 * for entrances and records, by chatId or chatType. Unknown cases are logged and yield null.
 */
object SessionItemFactory {
    fun toAdapterSessionItem(chatItem: ImChatItem, isIncoming: Boolean, showLevel: Int, showTime: Boolean): SessionItem? {
        return if (chatItem is EntranceItem) {
            val entry = chatItem
            when (val chatId = entry.chatId) {
                1L -> ChatItemTypeProvider(entry)
                3L -> ChatItemWrapper(entry, showLevel)
                else -> {
                    YYLog.warn("SessionItem", "toAdapterSessionItem Unexpected entrance chat id $chatId")
                    null
                }
            }
        } else if (chatItem is ChatRecordData) {
            if (StateUtils.isTwoOrFour(chatItem.chatType)) {
                ChatRecordSessionItem(chatItem, showTime, showLevel)
            } else {
                // Records whose chatType fails isTwoOrFour treat chatId as a user uid, narrowed to
                // Int. The uid's cached live status and online state are looked up before the item
                // is built.
                val fansUid = chatItem.chatId.toInt()
                UserInfoFetcher.fetch(fansUid)
                val liveStatus: Map<*, *>? = LiveStatusStore.liveStatusCache.getValue()?.get(fansUid) as Map<*, *>?
                val isLive = OnlineStatusManager.isOnline(fansUid)
                ChatItemExtras(chatItem, liveStatus, isLive, isIncoming, showTime, showLevel)
            }
        } else if (chatItem is ChatTitleItem) {
            ChatItemWrapper3(chatItem, isIncoming)
        } else if (chatItem is ChatGroupItem) {
            ChatItemWrapper2(chatItem)
        } else {
            YYLog.warn("SessionItem", "toAdapterSessionItem Unexpected chat item type $chatItem")
            null
        }
    }
}
