package sg.cymeza.voicechat

/** What the home chat list hands its view model: the list's visible range. */
typealias HomeStickyDataRemover = HomeChatHistoryPairProvider
