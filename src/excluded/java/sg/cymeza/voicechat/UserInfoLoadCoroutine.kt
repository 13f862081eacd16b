package sg.cymeza.voicechat

import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.login.role.Role

suspend fun loadUserInfo(viewModel: LoginPageViewModel) {
    try {
        // errorEvent goes true first. The finally block sets it back to false on every exit,
        // including exceptions.
        BaseViewModel.emitLater(true, viewModel.errorEvent)
        val userInfo: UserInfoStruct = UserInfoLegalChecker.suspendGetUserInfo2()

        // Both checks run on the fetched info before the sync, and their results ride in the
        // SignIn result.
        val needDob = UserInfoLegalChecker.checkBirthdayValid2(userInfo)
        val needGender = UserInfoLegalChecker.checkGenderValid2(userInfo)

        UserInfoSyncer.syncUserInfo(userInfo)
        LoginPageViewModel.saveAndLogin(viewModel, -1)

        val extra = RoleChangeExtra(true)
        // The strategy holder is always null here, so this call throws
        (null as InitializeStrategy.Holder?)!!.instance.switchRole(Role.user, "3", extra)
        BaseViewModel.emitLater(
            AuthResult.SignIn(1, SignInResult(), needDob, needGender),
            viewModel.loginEvent
        )
    } finally {
        BaseViewModel.emitLater(false, viewModel.errorEvent)
    }
}
