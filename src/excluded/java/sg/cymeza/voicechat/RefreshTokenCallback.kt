/*
 * Copies token fields from a Graph API response into the shared RefreshResult, but only when the
 * response carries a JSON body.
 */
package sg.cymeza.voicechat

import com.facebook.GraphRequest
import com.facebook.GraphResponse

class RefreshTokenCallback(private val refreshResult: RefreshResult) : GraphRequest.Callback {
    override fun onCompleted(response: GraphResponse) {
        val responseJSONObject = response.jsonObject

        // A null body leaves refreshResult untouched; missing keys fall back to org.json defaults:
        // an empty string, 0, or null for graph_domain.
        if (responseJSONObject != null) {
            this.refreshResult.accessToken = responseJSONObject.optString("access_token")
            this.refreshResult.expiresAt = responseJSONObject.optInt("expires_at")
            this.refreshResult.expiresIn = responseJSONObject.optInt("expires_in")
            this.refreshResult.dataAccessExpirationTime = responseJSONObject.optLong("data_access_expiration_time")
            this.refreshResult.graphDomain = responseJSONObject.optString("graph_domain", null)
        }
    }
}
