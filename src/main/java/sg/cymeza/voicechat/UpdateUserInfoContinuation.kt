/*
 * Reads the selected gender from primaryState and the avatar URL from the user struct. If either
 * is non-empty, both go to the repository as one composed value under "data2"; otherwise an empty
 * map is sent. A non-empty gender is stored locally only after a successful update, and the
 * success flag is always emitted to secondaryState.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.aidl.UserInfoStruct

suspend fun updateUserInfo(
    viewModel: ObservableState,
    userInfoStruct: UserInfoStruct?
): Unit {
    val genderValue = viewModel.primaryState.value as String?
    val newAvatar = userInfoStruct?.let {
        it.bigHeadUrl
    }
    AppLog.info(
        "GenderSelectViewModel",
        "updateUserInfo() genderValue: ${genderValue}, avatarUrl: ${newAvatar}"
    )

    val data = HashMap<String, String>()
    if (isNotEmptyString(genderValue) || isNotEmptyString(newAvatar)) {
        val composed = FollowDbUtils.composeGenderAvatarJson(genderValue, newAvatar)
        // A null composed value is stored as an empty string.
        data["data2"] = composed ?: String()
    }
    val isOperationsSuccess = UserInfoRepository.update(data)
    AppLog.info("GenderSelectViewModel", "updateUserInfo() success: $isOperationsSuccess")
    if (isOperationsSuccess && isNotEmptyString(genderValue)) {
        UserInfoHelper.safeUserInfo.setPrivateInfo(genderValue)
    }
    BaseViewModel.emitValue(viewModel.secondaryState, isOperationsSuccess)
}
