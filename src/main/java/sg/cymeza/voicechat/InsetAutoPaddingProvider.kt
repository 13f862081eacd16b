package sg.cymeza.voicechat

/** The dialogs' name for [AutoPaddingHost]: a host that tells the edge-to-edge compat its options and the view to pad. */
typealias InsetAutoPaddingProvider = AutoPaddingHost
