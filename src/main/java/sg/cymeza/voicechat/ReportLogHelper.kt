/*
 * Sends user-event reports as JSON to a configured mock server. reportEvent wraps the event with
 * the user id, the platform "Android" and a millisecond timestamp. sendData queues the HTTP post
 * on the IO executor, and post sends it asynchronously, with ReportCallback only logging the
 * outcome. Nothing is sent while the server address is empty.
 */
package sg.cymeza.voicechat

import java.io.IOException
import okhttp3.Call
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import sg.cymeza.voicechat.core.task.AppExecutors
import sg.cymeza.voicechat.core.task.TaskType
import sg.dalvadex.live.debugtool.protocoltool.ReportDataBean

object ReportLogHelper {

    /** The mock report client: the app's base HTTP client with 2 s timeouts, no cookies, no cache. */
    private val encoder: HttpClient by lazy { EncoderFactory().invoke() as HttpClient }

    /**
     * 上报直播相关用户行为事件
     * @param eventId 事件
     * @param events 事件参数
     */
    fun reportEvent(eventId: String, events: Map<String, String>) {
        // An empty address means no report is built, and only a debug line is logged.
        if (MockServerConfig.serverAddress.isNotEmpty()) {
            try {
                val uid = UserInfoHelper.safeUserInfo.uidOrZero.toString()
                val appPlatform = "Android"
                val timestamp = System.currentTimeMillis().toString()
                val reportBean = ReportDataBean(eventId, events, appPlatform, uid, timestamp)
                val json = GsonUtils.beanToJson(reportBean)
                // A null JSON result makes the !! throw inside the try, so it is logged like any
                // other failure instead of propagating.
                sendData(json!!)
            } catch (e: Exception) {
                LogFacade.error("ReportLogHelper", e.toString(), e)
            }
        } else {
            LogFacade.debug("ReportLogHelper", "server address is empty")
        }
    }

    /**
     * 发送数据到服务器
     * @param data 需要发送的数据
     */
    fun sendData(data: String) {
        LogFacade.debug("ReportLogHelper", "sendData,埋点数据:$data")
        // The lock covers only handing the task to the executor. The post itself runs later on an
        // IO thread, outside the lock.
        synchronized(this) {
            AppExecutors.getInstance().execute(TaskType.IO, Runnable { post(data) }, ReportErrorConsumer())
        }
    }

    /** Posts the JSON payload to the mock server's report endpoint over plain HTTP. */
    private fun post(payload: String) {
        // The address is read again at send time, not taken from reportEvent, so it reflects the
        // config when the task runs.
        val address = MockServerConfig.serverAddress
        val body = RequestBody.create(MediaType.parse("application/json"), payload)
        val request = Request.Builder()
            .url("http://$address/send_report_data")
            .post(body)
            .build()
        // enqueue returns at once, and the outcome arrives later on ReportCallback from OkHttp's
        // own threads.
        encoder.newCall(request).enqueue(ReportCallback())
    }

    private class ReportCallback : Callback6 {

        override fun onFailure(call: Call, e: IOException) {
            LogFacade.debug("ReportLogHelper", "sendData onFailure:$e")
        }

        override fun onResponse(call: Call, response: Response) {
            LogFacade.debug("ReportLogHelper", "sendData onResponse")
            // Closing the body releases the connection back to OkHttp, even though the response
            // content is never read.
            response.body()?.close()
        }
    }
}
