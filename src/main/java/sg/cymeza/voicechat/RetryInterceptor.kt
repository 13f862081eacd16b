/*
 * Sends each request through proceedOrLog, which turns most failures into null so that the loop
 * treats them like a failed response. It then returns the last response or, if every attempt gave
 * null, makes one final direct call. The waits block the calling thread, and non-200 results and
 * errors are logged under the HamoStatisSDK tag.
 */
package sg.cymeza.voicechat

import java.io.IOException
import java.util.Locale

import okhttp3.internal.connection.RealConnection
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * 请求失败时自动重试的拦截器：
 * 无响应或响应失败（400 除外）时最多重试3次，
 * 第n次重试前等待 n*1000ms。
 */
class RetryInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var response = proceedOrLog(chain, request)
        var tryCount = 0
        // A 503 is retried, while a 400 or any successful code ends the loop; at most four calls
        // go through proceedOrLog.
        while (tryCount < 3 && (response == null || !response.isSuccessful && response.code() != 400)) {
            tryCount++
            val delay = tryCount * 1000L
            AppLog.debug(
                "HamoStatisSDK",
                "Retry to send request $tryCount times with delay ${delay}ms," +
                    " response: $response")
            try {
                // The previous response is closed before the next attempt so that its body and
                // connection are released.
                response?.close()
                // The waits of 1000, 2000 and 3000 ms add up to 6 s at most, and any exception
                // here, including an interrupt, is swallowed so the loop goes on.
                Thread.sleep(delay)
            } catch (e: Exception) {
            }
            response = proceedOrLog(chain, request)
        }
        try {
            // When every attempt returned null, this extra call is made outside proceedOrLog, so
            // its exception is logged and rethrown.
            val result = response ?: chain.proceed(request)
            val code = result.code()
            // Any code other than exactly 200, including other 2xx codes, is logged, but the
            // response is still returned.
            if (code != 200) {
                AppLog.error(
                    "HamoStatisSDK",
                    "Response from server: ${getServerAddress(chain)}, code: $code, response: $response")
            }
            return result
        } catch (t: Throwable) {
            AppLog.error(
                "HamoStatisSDK",
                "Response from server: ${getServerAddress(chain)}, error: $t")
            throw t
        }
    }

    companion object {

        @JvmStatic
        fun getServerAddress(chain: Interceptor.Chain): String {
            // When the chain has no connection, as for application interceptors, this gives
            // "unknown".
            return (chain.connection() as RealConnection?)?.route()?.socketAddress()?.toString() ?: "unknown"
        }

        @JvmStatic
        fun proceedOrLog(chain: Interceptor.Chain, request: Request): Response? {
            try {
                return chain.proceed(request)
            } catch (e: NullPointerException) {
                val serverIP = getServerAddress(chain)
                AppLog.debug(
                    "HamoStatisSDK",
                    "Process SSLSessionNPEFix error: $e, serverIP: $serverIP")
                val msg = e.message
                if (msg.isNullOrEmpty()) {
                    throw IOException(e)
                }
                val tmp = msg.lowercase(Locale.getDefault())
                if (tmp.contains(Regex("ssl_session.*null"))) {
                    throw IOException(msg)
                }
                throw IOException(e)
            } catch (t: Throwable) {
                val tag = request.tag(Any::class.java)
                val serverIP = getServerAddress(chain)
                AppLog.debug(
                    "HamoStatisSDK",
                    "Proceed error: $t, tag: $tag, serverIP: $serverIP"
                )
            }
            return null
        }
    }
}
