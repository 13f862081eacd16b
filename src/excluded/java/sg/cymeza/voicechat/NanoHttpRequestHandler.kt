package sg.cymeza.voicechat

import fi.iki.elonen.NanoHTTPD

/**
 * Subclasses turn a NanoHTTPD.f into a NanoHTTPD.Response.
 */
abstract class NanoHttpRequestHandler : Converter<NanoHTTPD.f, NanoHTTPD.Response>
