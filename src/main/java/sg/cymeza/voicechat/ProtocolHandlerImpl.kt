package sg.cymeza.voicechat

/** The protocol handler installed for the app's protocol stack. */
class ProtocolHandlerImpl
