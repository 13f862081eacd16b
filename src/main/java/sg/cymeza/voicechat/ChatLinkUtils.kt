/*
 * Maps chat-type keys and chat ids through ImChatModule's IndexedSet export, falling back to 0
 * when the export is absent. It also builds chat deep links.
 */
package sg.cymeza.voicechat

object ChatLinkUtils {

    @JvmStatic
    fun getChatType(chatTypeKey: Long): Int {
        return ImChatModule.getExportWrapper(IndexedSet::class.java)
            ?.getChatTypeOf(chatTypeKey)
            ?: 0
    }

    @JvmStatic
    fun getChatId(chatId: Int): Long {
        return ImChatModule.getExportWrapper(IndexedSet::class.java)
            ?.getChatIdOf(chatId)
            ?: 0L
    }

    @JvmStatic
    fun buildChatDeepLink(type: Int, targetId: Long): String {
        // For example, type 2 and target 99 pass "message_chat?chatid=99&chattype=2" to
        // addAppScheme.
        return DeepLinkUtil.addAppScheme("message_chat?chatid=$targetId&chattype=$type")
    }
}
