package sg.cymeza.voicechat

/** The SVGA player's image fetcher when its config supplies none. */
class EmptyMarkerImpl : EmptyMarker33
