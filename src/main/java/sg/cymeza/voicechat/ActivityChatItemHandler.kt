package sg.cymeza.voicechat

/** Row clicks of a chat list shown in a full activity: open the chat's timeline or the official list. */
class ActivityChatItemHandler(adapter: ChatHistoryAdapter, host: ChatHost) :
    ViewPositionCallback by ChatHistoryItemClickListener(adapter, host as CompatBaseActivity<*>)
