package sg.cymeza.voicechat

/** Service key under which the component service factory is registered. */
interface AppComponentService
