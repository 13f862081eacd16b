package sg.cymeza.voicechat

import sg.dalvadex.live.imchat.history.HomeChatHistoryFragment

/** The "go to top and refresh" channel's observer: scrolls the home chat list up and starts refreshing. */
class GotoTopRefreshObserver(fragment: HomeChatHistoryFragment) : FunctionObserver<Boolean>(ChatHistoryRefresher(fragment))
