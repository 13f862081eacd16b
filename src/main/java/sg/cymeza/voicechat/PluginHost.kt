package sg.cymeza.voicechat

/**
 * The plugin a PluginState is kept for; nothing calls a member of it.
 */
interface PluginHost
