package sg.cymeza.voicechat

import fi.iki.elonen.NanoHTTPD

class TraceHandler : NanoHttpRequestHandler() {
    /**
     * This only logs the URI, method and params. It returns null, so no response is built here.
     */
    override fun handle(session: Any?): Any? {
        val nanoHTTPDSession = session as NanoHTTPD.IHTTPSession
        val uri = nanoHTTPDSession.b()
        val params = nanoHTTPDSession.y()
        val method = nanoHTTPDSession.x()
        LogFacade.debug("TraceHandler", "URI: $uri, Method: $method, Params: $params")
        return null
    }
}
