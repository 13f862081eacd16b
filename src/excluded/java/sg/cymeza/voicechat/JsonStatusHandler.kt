package sg.cymeza.voicechat

import fi.iki.elonen.NanoHTTPD
import java.util.HashMap

class JsonStatusHandler : ResponseFactory<NanoHTTPD.IHTTPSession, NanoHTTPD.Response>() {
    /**
     * Always answers OK with the JSON of ResultDto.of(0, ""), whatever the session holds. The MIME
     * type is the "json" entry of NanoHTTPD.v().
     */
    override fun handle(session: NanoHTTPD.IHTTPSession): NanoHTTPD.Response {
        return NanoHTTPD.newFixedLengthResponse(
            NanoHTTPD.Response.Status.OK,
            (NanoHTTPD.v() as HashMap<*, *>)["json"] as String?,
            JsonHelper.toJson(ResultDto.of(0, "")),
        )
    }
}
