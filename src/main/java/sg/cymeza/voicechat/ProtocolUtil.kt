package sg.cymeza.voicechat

import android.util.Base64
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import okhttp3.Call
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import sg.cymeza.voicechat.core.task.AppExecutors
import sg.cymeza.voicechat.core.task.TaskType
import sg.cymeza.voicechat.svcapi.IProtocol

/** Helpers of the protocol debug tool: talks to the mock protocol server and reports protocol data to it. */
object ProtocolUtil {
    private const val TAG = "ProtocolHelper"

    /** Reply of a mock request: the body text on HTTP 200, a failure otherwise. */
    interface Callback {
        fun onSuccess(response: String)

        fun onFailure()
    }

    /** Reply of a mock query: the body text on HTTP 200, an error otherwise. */
    interface ResultCallback {
        fun onResult(str: String)

        fun onError()
    }

    private val client: OkHttpClient by lazy { OkHttpClient() }

    /** The HTTP client used for the mock server. */
    @JvmStatic
    fun getHelper(): OkHttpClient = client

    /** The address of the mock server, "host:port". */
    @JvmStatic
    fun serverUrl(path: String): String = "http://" + MockServerConfig.serverAddress + "/" + path

    /** Reports one protocol (type 1 request, 2 response) to the mock server on the IO executor. */
    fun submitIoTask(uri: Int, type: Int, protocol: String, detailData: String?, sourceData: String, resUri: Int) {
        AppExecutors.getInstance().execute(
            TaskType.IO,
            ProtocolDataReporter(uri, type, protocol, detailData ?: "", sourceData, resUri)
        )
    }

    /** The protocol marshalled as on the wire (little endian), Base64 without line breaks. */
    @JvmStatic
    fun encodeBase64(protocol: IProtocol): String {
        val buffer = ByteBuffer.allocate(protocol.size()).order(ByteOrder.LITTLE_ENDIAN)
        protocol.marshall(buffer)
        return Base64.encodeToString(buffer.array(), Base64.NO_WRAP)
    }

    /** POSTs json to url; the body of a 200 reply goes to onSuccess, anything else to onFailure. */
    @JvmStatic
    fun post(url: String, json: String, callback: Callback) {
        val body = RequestBody.create(MediaType.parse("application/json"), json)
        val request = Request.Builder().url(url).post(body).build()
        client.newCall(request).enqueue(object : okhttp3.Callback {
            override fun onFailure(call: Call, e: IOException) {
                LogFacade.debug(TAG, "post $url onFailure:$e")
                callback.onFailure()
            }

            override fun onResponse(call: Call, response: Response) {
                val text = response.body()?.string()
                if (response.code() == 200 && text != null) callback.onSuccess(text) else callback.onFailure()
            }
        })
    }

    /** GETs url; the body of a 200 reply goes to onResult, anything else to onError. */
    @JvmStatic
    fun query(url: String, callback: ResultCallback) {
        val request = Request.Builder().url(url).get().build()
        client.newCall(request).enqueue(object : okhttp3.Callback {
            override fun onFailure(call: Call, e: IOException) {
                LogFacade.debug(TAG, "query $url onFailure:$e")
                callback.onError()
            }

            override fun onResponse(call: Call, response: Response) {
                val text = response.body()?.string()
                if (response.code() == 200 && text != null) callback.onResult(text) else callback.onError()
            }
        })
    }
}
