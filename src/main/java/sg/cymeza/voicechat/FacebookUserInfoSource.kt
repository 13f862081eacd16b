package sg.cymeza.voicechat

import android.os.Bundle
import com.facebook.GraphRequest
import com.facebook.FacebookException
import rx.Observable
import rx.Subscriber
import sg.dalvadex.live.login.bean.User3rdInfo

/** Reads the signed-in Facebook user's profile from the Graph API and emits it as a User3rdInfo. */
class FacebookUserInfoSource(private val auth: AccessTokenProvider) : Observable.OnSubscribe<Any?> {
    override fun call(subscriber: Subscriber<in Any?>) {
        val token = auth.session?.accessToken
        if (token == null) {
            subscriber.onError(FacebookException("no facebook access token"))
            return
        }
        val request = GraphRequest.newMeRequest(token, null)
        request.parameters = Bundle().apply { putString("fields", "id,name,email,gender,birthday,education,work") }
        val response = request.executeAndWait()
        val json = response.getJSONObject()
        if (json == null) {
            subscriber.onError(FacebookException(response.error?.errorMessage ?: "empty graph response"))
            return
        }
        val info = User3rdInfo()
            .setType(1)
            .setUniqueName(json.optString("id"))
            .setNickName(json.optString("name"))
            .setEmail(json.optString("email", null))
            .setBirthday(json.optString("birthday", null))
        json.optString("gender", null)?.let { info.setGender(it) }
        subscriber.onNext(info)
        subscriber.onCompleted()
    }
}
