package sg.cymeza.voicechat

/** Drawables from the app resources. */
typealias DrawableResolver = ResourceHelper
