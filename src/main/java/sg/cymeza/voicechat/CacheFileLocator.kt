package sg.cymeza.voicechat

/** Locates temporary crop files (the same thing as [PluginRegistry.CacheFileLocator]). */
typealias CacheFileLocator = PluginRegistry.CacheFileLocator
