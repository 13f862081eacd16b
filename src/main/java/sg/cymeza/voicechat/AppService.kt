package sg.cymeza.voicechat

/** Service key under which the app-level service factory is registered. */
interface AppService
