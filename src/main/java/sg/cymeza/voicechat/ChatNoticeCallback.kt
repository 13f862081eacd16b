package sg.cymeza.voicechat

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import android.os.IBinder
import android.text.TextUtils
import com.yy.sdk.module.serverconfig.IFetchServerConfigListener
import org.json.JSONException
import org.json.JSONObject

/**
 * Turns the server-config reply into the room's notice messages and resumes the waiting coroutine
 * with them. The reply's ROOMINFO value is a JSON object. Its non-empty "notice1" and "notice2"
 * strings each become one message, in that order. An empty reply, a missing ROOMINFO, bad JSON and
 * a fetch error all resume with an empty list, so the caller is never left suspended.
 */
class ChatNoticeCallback(val resultCallback: CancellableContinuation<List<LiveVideoMsg>>) : IFetchServerConfigListener {

    override fun onConfigFetched(params: Map<*, *>) {
        YYLog.info("ChatInfoRepo", "pullLiveVideoNotice.onFetchSuccess: server.ROOMINFO=$params")
        if (params.isEmpty()) {
            YYLog.error("ChatInfoRepo", "pullLiveVideoNotice.onFetchFailed: empty notices")
            resumeSafely(emptyList(), resultCallback)
            return
        }
        // ROOMINFO is looked up under key 5 of the fetched map.
        val roomInfo = params[5] as String?
        if (!TextUtils.isEmpty(roomInfo)) {
            try {
                val obj = JSONObject(roomInfo!!)
                val notice1 = obj.optString("notice1", "")
                val notice2 = obj.optString("notice2", "")
                // For example, {"notice1":"Hi","notice2":""} yields a list holding one message,
                // built from "Hi".
                val result = ArrayList<LiveVideoMsg>().apply {
                    if (!notice1.isNullOrEmpty()) {
                        add(ChatInfoRepo.buildNotice(notice1))
                    }
                    if (!notice2.isNullOrEmpty()) {
                        add(ChatInfoRepo.buildNotice(notice2))
                    }
                }
                resumeSafely(result, resultCallback)
            } catch (e: JSONException) {
                resumeSafely(emptyList(), resultCallback)
            }
            return
        }
        YYLog.error("ChatInfoRepo", "pullLiveVideoNotice.onFetchFailed: empty ROOMINFO")
        resumeSafely(emptyList(), resultCallback)
    }

    override fun onError(errorCode: Int) {
        LogUtils.logMessage("pullLiveVideoNotice.onFetchFailed: error=", errorCode, "ChatInfoRepo")
        resumeSafely(emptyList(), resultCallback)
    }

    /** Resumes the fetch once; a cancelled or already resumed continuation is left alone. */
    private fun resumeSafely(result: List<LiveVideoMsg>, continuation: CancellableContinuation<List<LiveVideoMsg>>) {
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

    override fun asBinder(): IBinder {
        TODO("Not yet implemented")
    }
}
