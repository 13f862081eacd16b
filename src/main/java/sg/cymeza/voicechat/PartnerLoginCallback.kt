package sg.cymeza.voicechat

import android.os.Bundle
import android.util.Log

class PartnerLoginCallback(val owner: AccountAuthHandler, val userId: String, val accessToken: String, val extras: Bundle) : PartnerLoginListener {
    override fun onSuccess() {
        // The first-login status is stored before onAuthResult runs so it can see it.
        owner.isFirstLogin = owner.loginHelper.isFirstLogin
        owner.onAuthResult(userId, accessToken, extras)
    }

    override fun onError(errCode: Int, msg: String?) {
        val tag = ("onPartnerLoginErr reason:").plus(errCode).plus(", data:").plus(msg)
        Log.e("3rdAuth", tag)
        // After logging, failure is reported as state 10010.
        owner.notifyAuthState(10010)
    }
}
