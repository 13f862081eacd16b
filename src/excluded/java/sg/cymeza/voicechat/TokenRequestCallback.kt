/*
 * Handles the OkHttp result of one bucket's token request. Network errors and non-200 codes go to
 * listener.onFailure with code 12. A 200 with a body is read as a string and passed, with the
 * client's cache, to handleServerResponse.
 */
package sg.cymeza.voicechat

import java.io.IOException
import okhttp3.Call

private class TokenRequestCallback(
    private val client: TokenClient,
    private val listener: BucketTokenCallback,
    private val bucket: String
) : Callback6 {
    override fun onFailure(call: Call, e: IOException) {
        listener.onFailure(
            12,
            "request bucket:$bucket token fail $e"
        )
    }

    override fun onResponse(call: Call, response: HttpResponse) {
        val code = response.code
        val body = response.body
        if (code == 200) {
            if (body == null) {
                listener.onFailure(
                    12,
                    "request bucket:$bucket token null response body"
                )
            } else {
                handleServerResponse(
                    client.cache,
                    bucket,
                    body.string(),
                    code,
                    listener
                )
            }
        } else {
            listener.onFailure(
                12,
                "request bucket:$bucket token fail code:$code"
            )
        }
        // This runs after every response branch, so the body is closed whether or not it was read.
        body?.closeQuietly()
    }
}
