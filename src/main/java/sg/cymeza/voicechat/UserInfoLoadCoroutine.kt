/*
 * Fetches the user info, checks whether birthday and gender are valid, syncs the info, saves the
 * login and announces the user role. It then emits a sign-in result that carries both check
 * results. errorEvent is emitted true before this work and false in finally, so it is reset even
 * when a step throws.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.login.role.Role

suspend fun loadUserInfo(viewModel: LoginPageViewModel) {
    try {
        BaseViewModel.emitLater(true, viewModel.errorEvent)
        val userInfo: UserInfoStruct? = UserInfoRepository.suspendGetUserInfo2()

        val needDob = UserInfoRepository.checkBirthdayValid2(userInfo)
        val needGender = UserInfoRepository.checkGenderValid2(userInfo)

        // Syncing and saving come before the role notification and the sign-in event, so listeners
        // see stored user data.
        UserInfoSyncer.sync(userInfo)
        LoginPageViewModel.saveAndLogin(viewModel, -1)

        val extra = RoleChangeExtra(true)
        RoleManager.Holder.manager.notifyRoleLogin(Role.user, "3", extra)
        BaseViewModel.emitLater(
            AuthResult.SignIn(1, SignInResult(), needDob, needGender),
            viewModel.loginEvent
        )
    } finally {
        BaseViewModel.emitLater(false, viewModel.errorEvent)
    }
}
