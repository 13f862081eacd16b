/*
 * Password sign-in for the login page view model. It hashes the password with md5 and logs in. On
 * success it fetches the user info, checks birthday and gender, syncs the info, saves the login
 * and notifies the role manager. On failure it reports the failed login. Either way the outcome
 * goes out as a SignIn result on loginEvent, and errorEvent is set true first and false at the
 * end.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.login.role.Role

suspend fun LoginPageViewModel.signInByPwd(pwd: String) {
    try {
        emitLater(true, errorEvent)
        val password = IntParser.md5(pwd)
        val loginId = loginId.toString()
        var res = loginWithPassword(loginId, password)
        LogFacade.info("LoginPageViewModel", "signInByPWD result=$res")
        // Both stay null when login fails, so a failed SignIn carries null checks.
        var isBirthdayValid: Boolean? = null
        var isGenderValid: Boolean? = null
        if (res?.isSuccess == true) {
            val userInfo: UserInfoStruct? = UserInfoRepository.suspendGetUserInfo2()
            isBirthdayValid = UserInfoRepository.checkBirthdayValid2(userInfo)
            isGenderValid = UserInfoRepository.checkGenderValid2(userInfo)
            UserInfoSyncer.sync(userInfo)
        }
        // Saving and the role notice happen only after the user info work above has returned.
        if (res?.isSuccess == true) {
            saveAndLogin(-1)
            val extra = RoleChangeExtra(true)
            RoleManager.Holder.manager.notifyRoleLogin(Role.user, "3", extra)
        } else {
            RoleManager.Holder.manager.notifyRoleLoginFailed(Role.user)
        }
        emitLater(
            AuthResult.SignIn(2, res, isBirthdayValid, isGenderValid),
            loginEvent
        )
    } finally {
        // Runs even if a step throws, so the flag set at the start is always cleared.
        emitLater(false, errorEvent)
    }
}
