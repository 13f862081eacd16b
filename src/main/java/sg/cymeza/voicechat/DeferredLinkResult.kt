package sg.cymeza.voicechat

/** The deferred deep-link lookup of one SDK init, shared by its fetch (DeferredLinkCallback) and its handler (FacebookDeferredLinkCallback). */
class DeferredLinkResult
