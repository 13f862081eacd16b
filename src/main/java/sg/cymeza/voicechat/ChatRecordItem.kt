package sg.cymeza.voicechat

/** A chat row of the chat-history list: one chat record and the row's show flags. */
open class ChatRecordItem(
    @JvmField val session: ChatRecordData,
    enabled: Boolean,
    priority: Int
) : TimestampedItem(session, enabled, priority)

/** The name the 1:1 chat row (ChatItemExtras) extends. */
typealias ChatMessageBase = ChatRecordItem

/** A group chat's row (chat types 2 and 4). */
class GroupChatItem(session: ChatRecordData, enabled: Boolean, priority: Int) :
    ChatRecordItem(session, enabled, priority)

typealias ChatRecordSessionItem = GroupChatItem
