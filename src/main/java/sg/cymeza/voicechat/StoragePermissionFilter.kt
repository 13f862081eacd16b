/*
 * Answers listed request URIs with a JSON permission error when the app lacks all-files access on
 * Android 11 or later. It returns null for every other request.
 */
package sg.cymeza.voicechat

import android.os.Build
import android.os.Environment
import fi.iki.elonen.NanoHTTPD
import sg.dalvadex.live.filesync.Code

class StoragePermissionFilter : NanoHttpRequestHandler() {

    /**
     * Matched by exact string equality with the session's uri.
     */
    val allowedUris = ArrayList<String>()

    override fun convert(input: NanoHTTPD.IHTTPSession): NanoHTTPD.Response? {
        val session = input
        var response: NanoHTTPD.Response? = null
        // Android 11+ without all-files access: listed URIs get a permission error
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
            val requestToString = session.uri
            for (allowedUri in allowedUris) {
                if (allowedUri == requestToString) {
                    val dto = fromCode(Code.NO_FILE_MANAGE_PERMISSION)
                    // The error is sent with HTTP 200 and the code in the JSON body, so clients
                    // must check the body rather than the status.
                    response = NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, NanoHTTPD.mimeTypes()["json"], JsonUtils.GSON.toJson(dto))
                    break
                }
            }
        }
        return response
    }
}
