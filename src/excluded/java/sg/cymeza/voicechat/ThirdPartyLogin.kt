package sg.cymeza.voicechat

import android.os.Bundle

/** Logs in with a third-party account token. */
interface ThirdPartyLogin {
    fun loginWithThirdParty(
        activity: BaseActivity,
        type: Int,
        userId: String,
        token: String,
        extBundle: Bundle,
        callback: PartnerLoginListener?
    )

    fun isLoggedIn(): Boolean
}
