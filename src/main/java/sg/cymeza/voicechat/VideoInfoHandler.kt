/*
 * Answers a local HTTP request for video info. Without a path parameter it queries with null. With
 * one it queries that path and stores it on the result. An empty result becomes an error object,
 * and either one goes back as a JSON response.
 */
package sg.cymeza.voicechat

import android.content.Context
import androidx.lifecycle.Lifecycle
import fi.iki.elonen.NanoHTTPD
import sg.dalvadex.live.filesync.Code

class VideoInfoHandler(context: Context) : LocalVideoRepository(context) {
    override fun handle(req: NanoHTTPD.IHTTPSession): Any {
        val params = req.parms
        val path = params["path"]

        val videos = if (path == null) {
            // When nothing is found, the reply is code -1 only while the process lifecycle state is
            // RESUMED. Otherwise it is Code.NO_DATA_OR_APP_IN_BACKGROUND.
            queryVideos(null)
                ?: if (androidx.lifecycle.ProcessLifecycleOwner.get().lifecycle.currentState == Lifecycle.State.RESUMED) create(
                    -1,
                    "没有视频!"
                ) else fromCode(
                    Code.NO_DATA_OR_APP_IN_BACKGROUND
                )
        } else {
            // The requested path overwrites the found item's absolutePath, so the reply echoes the
            // path exactly as the client sent it.
            queryVideos(path)?.apply {
                absolutePath = path
            } ?: if (androidx.lifecycle.ProcessLifecycleOwner.get().lifecycle.currentState == Lifecycle.State.RESUMED) create(
                -1,
                "没有视频!"
            ) else fromCode(
                Code.NO_DATA_OR_APP_IN_BACKGROUND
            )
        }
        // Found videos and the fallback error object both go through the same JSON response.
        return ResponseFactory.jsonResponse(videos)
    }
}
