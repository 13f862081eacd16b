/*
 * Adapts a Graph API request callback to GraphMeRequestWithCacheCallback. Errors go to onFailure;
 * a success caches the response JSON under the access token before calling onSuccess.
 */
package sg.cymeza.voicechat

import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.internal.Utility

class GraphCallbackAdapter(
    @JvmField val callback: Utility.GraphMeRequestWithCacheCallback,
    @JvmField val accessToken: String
) : GraphRequest.Callback {

    override fun onCompleted(response: GraphResponse) {
        val graphResponse = response.error

        if (graphResponse != null) {
            // Handle error
            callback.onFailure(graphResponse.exception)
        } else {
            // Cache the response and call the callback
            val responseJson = checkNotNull(response.jsonObject)
            ProfileInfoCache.infoCache[accessToken] = responseJson
            callback.onSuccess(responseJson)
        }
    }
}
