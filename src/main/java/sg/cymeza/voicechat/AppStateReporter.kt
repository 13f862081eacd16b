package sg.cymeza.voicechat

/** Reports app state for the dynamic-module layer. */
class AppStateReporter
