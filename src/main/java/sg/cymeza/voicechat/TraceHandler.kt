/*
 * Logs each request's URI, method and parameters, then returns null without building a response.
 */
package sg.cymeza.voicechat

import fi.iki.elonen.NanoHTTPD

class TraceHandler : NanoHttpRequestHandler() {
    override fun convert(input: NanoHTTPD.IHTTPSession): NanoHTTPD.Response? {
        val uri = input.uri
        val params = input.parms
        val method = input.method
        LogFacade.debug("TraceHandler", "URI: $uri, Method: $method, Params: $params")
        return null
    }
}
