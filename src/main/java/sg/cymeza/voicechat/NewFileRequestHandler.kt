/*
 * NanoHTTPD request step that checks whether the requested URI is one of mHandledPath. For such a
 * URI, on Android M through 12 without write-external-storage permission, it returns a JSON error
 * response. In every other case it returns null.
 */
package sg.cymeza.voicechat

import android.Manifest
import android.content.Context
import android.os.Build
import fi.iki.elonen.NanoHTTPD
import sg.dalvadex.live.filesync.Code

class NewFileRequestHandler(context: Context) : NanoHttpRequestHandler() {

    /**
     * Exact URIs to check; it starts empty, so convert returns null until paths are added.
     */
    val mHandledPath = ArrayList<String>()

    override fun convert(input: NanoHTTPD.IHTTPSession): NanoHTTPD.Response? {
        val session = input
        val uri = session.uri
        // A matching path with permission granted falls through the loop, and the method returns
        // null.
        for (path in mHandledPath) {
            if (path != uri) {
                continue
            }
            // check permission:
            var isPermissionEnable = true
            // The check runs only from API 23 up to, but not including, API 33; outside that range
            // permission is taken as granted.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Any nonzero result counts as not granted.
                if (PermissionCompat.checkSelfPermission(
                        AppContext2.getContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) != 0
                ) {
                    isPermissionEnable = false
                }
            }
            LogFacade.debug(
                TAG,
                "write external storage permission: $isPermissionEnable"
            )
            if (!isPermissionEnable) {
                val res = fromCode(Code.NO_EXTERNAL_STORAGE_PERMISSION)
                // The error is sent with HTTP status 200 and the code inside the JSON body.
                return NanoHTTPD.newFixedLengthResponse(
                    NanoHTTPD.Response.Status.OK,
                    NanoHTTPD.mimeTypes()["json"],
                    AtbChannelUtil.toSafeString(res)
                )
            }
        }
        return null
    }

    companion object {
        private val TAG = "NewFileHandler"
    }
}
