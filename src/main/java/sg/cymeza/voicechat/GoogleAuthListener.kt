package sg.cymeza.voicechat

class GoogleAuthListener(val target: GoogleAccountLoginBase) : AuthResultCallback<SignInResult2, Exception> {

    override fun onError(errCode: Int, t: Exception?) {
        target.onError(errCode, t)
    }

    override fun onSuccess(res: SignInResult2) {
        AuthLog.info("3rdAuth>Google", "onAuthSuccessRes")
        (target.getActivity() as CompatBaseActivity<*>).dismissProgress()
        target.signInResult = res
        // A login uses the account "gg_" plus the hash of the auth token; a bind sends the token
        // with an empty account.
        if (target.isLogin) {
            val token = target.getToken()
            target.onAuthSucLogin("gg_" + CryptoUtil.md5(token), target.getToken())
            return
        }
        target.startBind("", target.getToken())
    }
}
