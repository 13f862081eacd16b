package sg.cymeza.voicechat

import sg.dalvadex.live.room.controllers.ModelFactory

/** Runs [block] on the factory's model when it is loaded; an unloaded factory is skipped. */
inline fun ModelFactory.runIfOwnerReady(block: (SessionModel) -> Unit) {
    model?.let(block)
}
