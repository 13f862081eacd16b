/*
 * Logs the JSON body of a finished Graph request and hands it to the user-info handler held by the
 * request callback given at construction. With no callback it does nothing, and with no holder it
 * only logs.
 */
package sg.cymeza.voicechat

import com.facebook.GraphRequest
import com.facebook.GraphResponse

class FacebookProfileCallback(profileCallback: ProfileRequestCallback?) : GraphRequest.Callback {
    val callback: GraphRequest.w? = profileCallback

    override fun onCompleted(response: GraphResponse) {
        val callback = this.callback
        if (callback != null) {
            val jsonObject = response.jsonObject
            // The stored callback must be a ProfileRequestCallback, or this cast throws
            // ClassCastException.
            val requestCallback = callback as ProfileRequestCallback
            LogFacade.info("FaceBookProfile", "fetchProfile onCompleted object:$jsonObject response:$response")
            val holder = requestCallback.callbackHolder
            if (holder != null) {
                (holder as FacebookUserInfoHandler).handleFacebookUserInfo(jsonObject)
            }
        }
    }
}
