package sg.cymeza.voicechat

/** The host app's configuration handed to the dynamic-module layer. */
class AppHostConfig
