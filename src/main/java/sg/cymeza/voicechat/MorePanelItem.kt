package sg.cymeza.voicechat

/** A toolbar entry of the chat input's "more" panel, under the name its callers use. */
typealias MorePanelItem = MorePanelItemStruct
