package sg.cymeza.voicechat

/** Resolves a permission through the platform check for a given pid and uid. */
typealias SdkVersionChecker = AppStringResolver
