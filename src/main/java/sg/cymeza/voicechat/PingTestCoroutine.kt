/*
 * Checks whether host answers an HTTP GET on port 9999 within short timeouts. It suspends until
 * the call ends, then writes 0 (a success response) or -1 (an error status or a failed call) into
 * pageCount.
 */
package sg.cymeza.voicechat

import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.Call

suspend fun FileCacheViewModel.pingTest(host: String) {
    val url = "http://$host:9999/test"
    // A copy of the default client is used, with two-second connect and read timeouts and no
    // cache, so the test never reads a stored response.
    val toastText = suspendCancellableCoroutine<Int> { cont ->
        val request = okhttp3.Request.Builder().get().url(url).build()
        HttpUtil.getDefaultClient()
            .newBuilder()
            .connectTimeout(2, TimeUnit.SECONDS)
            .readTimeout(2, TimeUnit.SECONDS)
            .cache(null)
            .build()
            .newCall(request)
            .enqueue(object : Callback6 {
                override fun onResponse(call: Call, it: HttpResponse2) {
                    // use closes the response after reading its status; any status outside 2xx
                    // counts as -1.
                    if (it.use { r -> r.isSuccessful }) {
                        cont.resume(0)
                    } else {
                        cont.resume(-1)
                    }
                }

                override fun onFailure(call: Call, e: IOException) {
                    cont.resume(-1)
                }
            })
    }
    // The value is written in the DispatcherHolder context rather than on the callback thread.
    withContext(DispatcherHolder.getScope()) {
        pageCount.value = toastText
    }
}
