package sg.cymeza.voicechat

import android.os.Build
import android.os.Environment
import fi.iki.elonen.NanoHTTPD
import java.util.HashMap
import sg.dalvadex.live.filesync.Code

class StoragePermissionFilter : NanoHttpRequestHandler() {

    /**
     * Matched by exact string equality with the session's b() value.
     */
    val allowedUris = ArrayList<String>()

    override fun handle(request: Any?): NanoHTTPD.Response? {
        val session = request as NanoHTTPD.IHTTPSession
        var response: NanoHTTPD.Response? = null
        // Android 11+ without all-files access: listed URIs get a permission error
        if (Build.VERSION.SDK_INT >= 30 && !Environment.isExternalStorageManager()) {
            val requestToString = session.b()
            for (allowedUri in allowedUris) {
                if (allowedUri == requestToString) {
                    val dto = BaseDtoFactory.create(Code.NO_FILE_MANAGE_PERMISSION)
                    // The permission error goes out as HTTP 200 with a JSON body.
                    response = NanoHTTPD.a(NanoHTTPD.Response.Status.OK, (NanoHTTPD.v() as HashMap<String, String>)["json"], JsonUtils.toJson(dto))
                    break
                }
            }
        }
        // null when the check does not apply or no listed URI matched.
        return response
    }
}
