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

    /** Whether the last successful login created the account (a first login). */
    val isFirstLogin: Boolean
}
