/*
 * Uploads the collected profile fields in one request. On result code 0 it reports the submission
 * and updates the locally held nickname, gender and birthday. pageEvent is emitted as true before
 * the upload and false after it, and the wrapped response is emitted on submitEvent in between.
 */
package sg.cymeza.voicechat

import android.os.RemoteException
import com.yy.iheima.outlets.YYServiceUnboundException
import sg.dalvadex.live.login.report.LoginPageReporter

/**
 * 提交用户信息
 */
suspend fun UserInfoCollectViewModel.updateUserInfo() {
    // There is no try or finally here, so an exception from the upload skips both later emits and
    // leaves pageEvent at true.
    emitLater(true, pageEvent)

    val genderValue = genderValue
    val avatarUrl = avatarValue
    // The nickname is trimmed, so one made only of spaces counts as empty and is neither uploaded
    // nor stored.
    val nickNameValue = inputText.value.trim()
    val birthdayVale = birthdayValue.value

    YYLog.info(
        "UserInfoCollectViewModel",
        "updateUserInfo() genderValue = [ $genderValue ], " +
                "avatarUrl = [ $avatarUrl ], nickNameValue = [ $nickNameValue ], " +
                "birthdayVale = [ $birthdayVale ] "
    )

    // Only non-empty fields are added, so a nickname alone gives just nick_name. Gender and avatar
    // share data2, so either one writes it, and a null from a compose helper is stored as an empty
    // string.
    val operations = HashMap<String, String>().apply {
        if (genderValue.isNotEmpty() || avatarUrl.isNotEmpty()) {
            this["data2"] =
                FollowDbUtils.composeGenderAvatarJson(genderValue, avatarUrl) ?: ""
        }
        if (nickNameValue.isNotEmpty()) {
            this["nick_name"] = nickNameValue
        }
        if (birthdayVale.isNotEmpty()) {
            this["data6"] = FollowDbUtils.composeContactDetailJson(
                "", "", "1", birthdayVale, "", null, null
            ) ?: ""
        }
    }
    val resp = UserInfoCollectRepo.uploadUserInfo(operations)
    // Local values change only after a successful response; a failed one still reaches the
    // submit event.
    if (resp.resCode == 0) {
        // The report takes the raw values, empty ones included, unlike the upload map.
        ReportHelper.report(LoginPageReporter, true) {
            action.setValue("5")
            pageType.setValue("3")
            enterFrom.setValue(enterFromValue)
            photo.setValue(avatarUrl)
            userName.setValue(nickNameValue)
            birthday.setValue(birthdayVale)
            sex.setValue(genderValue)
        }
        // 更新本地nickName
        if (nickNameValue.isNotEmpty()) {
            try {
                // A null config skips this call, and service exceptions are swallowed so the
                // gender and birthday updates still run.
                ServiceGlobals.getConfig()?.setNickName(nickNameValue)
            } catch (ignore: RemoteException) {
            } catch (ignore: YYServiceUnboundException) {
            }
        }
        // 更新单例性别
        if (genderValue.isNotEmpty()) {
            UserInfoHelper.SafeUserInfo.setPrivateInfo(genderValue)
        }
        // 更新单例生日
        if (birthdayVale.isNotEmpty()) {
            UserInfoHelper.SafeUserInfo.setUserName(birthdayVale)
        }
    }
    emitLater(UploadStatus.UploadInfo(resp), submitEvent)
    emitLater(false, pageEvent)
}
