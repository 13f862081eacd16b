package sg.cymeza.voicechat

/** The connector the UI process uses to reach the network service. */
class ServiceConnectorImpl
