package sg.cymeza.voicechat

/** The web layer's lookup chain, holding the client its requests go through. */
class ResolverChain(val client: HttpClient)
