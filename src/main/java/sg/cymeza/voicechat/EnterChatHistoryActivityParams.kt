/*
 * Carries three nullable values, all null by default, alongside EmptyNotificationListener.
 */
package sg.cymeza.voicechat

data class EnterChatHistoryActivityParams(
    @JvmField val unReadMessage: String? = null,
    @JvmField val fromGreetingDialog: Boolean? = null,
    @JvmField val showsayhi: Boolean? = null,
) : EmptyNotificationListener()
