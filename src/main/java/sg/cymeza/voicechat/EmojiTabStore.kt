package sg.cymeza.voicechat

/** The emoji repository, as the expression panel names it. */
typealias EmojiTabStore = EmojiRepository
