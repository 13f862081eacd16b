package sg.cymeza.voicechat

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

/**
 * Upload tokens per storage bucket: a token is fetched from [tokenUrl] (set by the app at start)
 * and held until it expires; uploaders ask isTokenReady/getToken and requestToken when none is held.
 */
object UploadTokenManager {
    const val BUCKET_APM = "sqtsz-app-log-bucket"

    private const val TAG = "UploadTokenManager"
    private const val RES_FAIL = 12

    @JvmField
    var defaultBucket: String = "sqtsz-enc-no-expire"

    @JvmField
    var currentBucket: String = defaultBucket

    @JvmField
    var tokenUrl: String = ""

    private val tokens = ConcurrentHashMap<String, BucketToken>()
    private val client by lazy { OkHttpClient() }

    @JvmStatic
    fun isTokenReady(bucket: String): Boolean = tokens[bucket]?.isValid() == true

    @JvmStatic
    fun getToken(bucket: String): String = tokens[bucket]?.takeIf { it.isValid() }?.token ?: ""

    @JvmStatic
    fun requestToken(bucket: String, callback: ResultCallback15) {
        val url = tokenUrl
        if (url.isEmpty()) {
            callback.onFailure(RES_FAIL, "request bucket:$bucket token fail: no token url")
            return
        }
        val request = Request.Builder().url("$url?bucket=$bucket").get().build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                callback.onFailure(RES_FAIL, "request bucket:$bucket token fail $e")
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    val body = it.body()?.string()
                    if (it.code() != 200 || body.isNullOrEmpty()) {
                        callback.onFailure(RES_FAIL, "request bucket:$bucket token http ${it.code()}")
                        return
                    }
                    val token = try {
                        JSONObject(body).optString("token")
                    } catch (e: Exception) {
                        YYLog.error(TAG, "bad token response for $bucket: $e")
                        ""
                    }
                    if (token.isEmpty()) {
                        callback.onFailure(RES_FAIL, "request bucket:$bucket token empty")
                        return
                    }
                    tokens[bucket] = BucketToken(System.currentTimeMillis(), bucket, token)
                    callback.onSuccess(it.code(), "request token success")
                }
            }
        })
    }
}
