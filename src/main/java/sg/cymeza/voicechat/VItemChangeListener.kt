package sg.cymeza.voicechat

/** A notification forwarder used for the user v-item change listener. */
typealias VItemChangeListener = NotifyForwarder
