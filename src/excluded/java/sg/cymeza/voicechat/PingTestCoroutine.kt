package sg.cymeza.voicechat

import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

suspend fun FileCacheViewModel.pingTest(host: String) {
    val url = "http://$host:9999/test"
    val toastText = suspendCancellableCoroutine<Int> { cont ->
        val request = okhttp3.Request.Builder().get().safeUrl(url).build()
        // Two-second connect and read limits and no cache, so every ping goes to the host.
        HttpClients.getDefault()
            .newBuilder()
            .connectTimeout(2, TimeUnit.SECONDS)
            .readTimeout(2, TimeUnit.SECONDS)
            .cache(null)
            .build()
            .newCall(request)
            .enqueue {
                // 0 for a successful response, -1 for any other.
                if (it.isSuccessful) {
                    cont.resume(0)
                } else {
                    cont.resume(-1)
                }
            }
    }
    // The result is reported in the DispatcherHolder context, not on the callback thread.
    withContext(DispatcherHolder.getScope()) {
        pageCount.report(toastText)
    }
}
