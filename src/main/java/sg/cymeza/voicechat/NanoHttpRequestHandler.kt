package sg.cymeza.voicechat

import fi.iki.elonen.NanoHTTPD

/**
 * Subclasses turn a NanoHTTPD.IHTTPSession into a NanoHTTPD.Response, or null when they leave the session to others.
 */
abstract class NanoHttpRequestHandler : Converter<NanoHTTPD.IHTTPSession, NanoHTTPD.Response?>
