package sg.cymeza.voicechat

class GoogleAuthListener(val target: GoogleAccountLoginBase) : AuthCallback {

    override fun onError(errCode: Int, t: Any) {
        // Any error object that is not an Exception throws ClassCastException here.
        target.onError(errCode, t as Exception)
    }

    override fun onSuccess(res: Any) {
        val result = res as SignInResult2
        val login = target as GoogleAccountLogin
        AuthLog.info("3rdAuth>Google", "onAuthSuccessRes")
        login.loadingView.hide()
        login.signInResult = result
        // In bind mode the account is "gg_" plus the hash of the auth token; otherwise the token
        // goes with an empty account.
        if (login.bindMode) {
            val token = login.getAuthToken()
            login.loginWithAccount("gg_" + HashHelper.hash(token), login.getAuthToken())
            return
        }
        login.loginWithToken("", login.getAuthToken())
    }
}
