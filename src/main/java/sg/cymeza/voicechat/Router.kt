/*
 * Base for routes that turn a NanoHTTPD session into a response. It offers shared helpers for a
 * 200 JSON reply serialized by Gson and for a plain-text 404.
 */
package sg.cymeza.voicechat

import fi.iki.elonen.NanoHTTPD
import sg.dalvadex.live.filesync.model.BaseDTO

abstract class Router : Converter<NanoHTTPD.IHTTPSession, NanoHTTPD.Response> {
    companion object {
        @JvmStatic
        fun jsonResponse(dto: BaseDTO): NanoHTTPD.Response {
            // The MIME type is looked up by the json extension in NanoHTTPD's table, and is null
            // if that entry is absent.
            val mimeType = NanoHTTPD.mimeTypes()["json"]
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, mimeType, JsonUtils.GSON.toJson(dto))
        }

        @JvmStatic
        fun notFoundResponse(): NanoHTTPD.Response {
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.NOT_FOUND, "text/plain", "Error 404, file not found.")
        }
    }
}
