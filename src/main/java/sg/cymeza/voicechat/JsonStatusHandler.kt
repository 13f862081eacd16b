package sg.cymeza.voicechat

import fi.iki.elonen.NanoHTTPD
import java.util.HashMap

class JsonStatusHandler : ResponseFactory() {
    /**
     * Always answers OK with the JSON of ResultDto.of(0, ""), whatever the session holds. The MIME
     * type is the "json" entry of NanoHTTPD.mimeTypes().
     */
    override fun handle(session: NanoHTTPD.IHTTPSession): NanoHTTPD.Response {
        return NanoHTTPD.newFixedLengthResponse(
            NanoHTTPD.Response.Status.OK,
            NanoHTTPD.mimeTypes()["json"],
            GsonUtils.beanToJson(ResultDto.of(0, "")),
        )
    }
}
