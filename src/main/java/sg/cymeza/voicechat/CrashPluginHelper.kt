package sg.cymeza.voicechat

/** The crash plugin's singleton access, by the name its callers use. */
typealias CrashPluginHelper = CrashPlugin.CrashPluginHelper
