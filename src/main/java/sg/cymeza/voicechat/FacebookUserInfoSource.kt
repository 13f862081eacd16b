package sg.cymeza.voicechat

import android.os.Bundle
import com.facebook.GraphRequest
import rx.Observable
import rx.Subscriber
import sg.dalvadex.live.login.bean.User3rdInfo

/** Reads the signed-in Facebook user's profile from the Graph API and emits it as a User3rdInfo. */
class FacebookUserInfoSource(private val auth: AccessTokenProvider) : Observable.OnSubscribe<Any?> {
    override fun call(subscriber: Subscriber<in Any?>) {
        // No profile (no token, or no Graph answer) is emitted as null, as the caller's timeout does:
        // the signed-in user goes on with an empty profile instead of staying on the login page.
        subscriber.onNext(fetch())
        subscriber.onCompleted()
    }

    private fun fetch(): User3rdInfo? {
        val token = auth.session?.accessToken ?: return null
        val request = GraphRequest.newMeRequest(token, null)
        request.parameters = Bundle().apply { putString("fields", "id,name,email,gender,birthday,education,work") }
        val json = try {
            request.executeAndWait().getJSONObject()
        } catch (e: Exception) {
            null
        } ?: return null
        val info = User3rdInfo()
            .setType(1)
            .setUniqueName(json.optString("id"))
            .setNickName(json.optString("name"))
            .setEmail(json.optString("email", null))
            .setBirthday(json.optString("birthday", null))
        json.optString("gender", null)?.let { info.setGender(it) }
        return info
    }
}
