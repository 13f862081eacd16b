package sg.cymeza.voicechat

/** The app-state service of the dynamic-module layer. */
class AppStateService
