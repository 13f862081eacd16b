package sg.cymeza.voicechat

/** Activity lifecycle callbacks with no-op defaults (the same thing as [ActivityLifecycleAdapter]). */
typealias BaseActivityCallbacks = ActivityLifecycleAdapter
