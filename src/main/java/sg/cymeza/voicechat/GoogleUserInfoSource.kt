package sg.cymeza.voicechat

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import rx.Observable
import rx.Subscriber
import sg.dalvadex.live.login.bean.User3rdInfo

/** Emits the third-party profile built from a Google sign-in, then completes. */
class GoogleUserInfoSource(
    result: SignInResult2?,
    account: GoogleSignInAccount?,
    private val info: User3rdInfo
) : Observable.OnSubscribe<Any?> {
    override fun call(subscriber: Subscriber<in Any?>) {
        subscriber.onNext(info)
        subscriber.onCompleted()
    }
}
