package sg.cymeza.voicechat

import sg.dalvadex.live.DeepLinkHostConstant

/** The deep-link paths that the dispatch pages register, taken from [DeepLinkHostConstant]. */
object DeepLinkWalletKey {
    /** Wallet (diamonds) page. */
    const val path = DeepLinkHostConstant.MY_DIAMONDS_ACTIVITY
    const val chatHistoryPath = DeepLinkHostConstant.CHAT_HISTORY_ACTIVITY
    const val OFFICIAL_CHAT_PATH = DeepLinkHostConstant.OFFICIAL_ACTIVITY
    const val FOLLOW_LIVE = DeepLinkHostConstant.FOLLOW_ACTIVITY
    const val HOME = DeepLinkHostConstant.HOME_PAGE
    const val HOME_RANK = DeepLinkHostConstant.HOME_RANK_LIST
    const val LOGIN_HOST = DeepLinkHostConstant.DEEP_LINK_LOGIN_GUIDE
    const val COFFEE_CHAT = DeepLinkHostConstant.HOME_COFFEE_CHAT_PAGE
    /** A normal live room. */
    const val walletKey = DeepLinkHostConstant.LIVE_ROOM
    const val PERSON_RELATION = DeepLinkHostConstant.FOLLOW_LIST_PAGE
    /** The guest PK console of the current room. */
    const val paths = DeepLinkHostConstant.ROOM_GUEST_PK
    /** A web page opened from its url parameter. */
    const val KEY = DeepLinkHostConstant.WEB_PAGE_ACTIVITY
}
