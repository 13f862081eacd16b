/*
 * Receives the verify result and turns it into a profile update or a failure code on
 * AvatarVerifyState. A result with code 200 and a score above its threshold writes cert_ok, the
 * face attributes and the image map through UserReportManager2, and CertUpdateListener handles the
 * reply. Every other outcome, including an Rx error, calls reportFailure with the collected URLs.
 */
package sg.dalvadex.live.process

import java.util.HashMap
import sg.cymeza.voicechat.AtbChannelUtil
import sg.cymeza.voicechat.FaceAttributes
import rx.Observer
import sg.cymeza.voicechat.UserReportManager2
import sg.cymeza.voicechat.VerifyResult
import sg.cymeza.voicechat.YYLog

private const val TAG = "AvatarState"

class VerifyCallback(
    private val state: AvatarVerifyState,
    private val urls: List<String>,
    private val avatarUrl: String
) : Observer<Any?> {

    override fun onNext(o: Any?) {
        val result = o as VerifyResult?
        YYLog.verbose(TAG, "verify return: $result")
        // The score must be strictly above the threshold: a score of 0.8 against a threshold of
        // 0.8 counts as low and goes to code 1.
        if (result != null && result.getErrCode() == 200) {
            if (result.getIdentifyScore() > result.getIdentifyThr()) {
                YYLog.verbose(TAG, "verify success")
                val userInfo = HashMap<String, String>()
                userInfo["cert_ok"] = "1"
                val attr = FaceAttributes().apply {
                    gender = result.getGender()
                    age = result.getAge()
                }
                userInfo["cert_result"] = attr.toJson().toString()

                val time = (System.currentTimeMillis() / 1000).toString()
                // This is the same map as in reportFailure, so urls must hold at least three
                // entries.
                val updateInfo = mapOf(
                    "id_image" to avatarUrl,
                    "user_image1" to urls[0],
                    "user_image2" to urls[1],
                    "user_image3" to urls[2],
                    "update_ts" to time
                )
                userInfo["cert_image"] = AtbChannelUtil.toSafeString(updateInfo)
                YYLog.verbose(TAG, "onVerified update user data $userInfo")
                try {
                    UserReportManager2.updateUserInfo(
                        userInfo,
                        HashMap(),
                        CertUpdateListener(attr, state, urls)
                    )
                } catch (e: Exception) {
                    YYLog.verbose(TAG, "onVerified: 更新数据发生异常"+ e)
                    // The avatar URL is passed as an empty string here and for a no-face result.
                    state.reportFailure(3, "", urls)
                }
            } else {
                YYLog.verbose(TAG, "verify score is low")
                state.reportFailure(1, avatarUrl, urls)
            }
        } else if (result != null && result.getErrCode() == 201) {
            YYLog.verbose(TAG, "verify no face")
            state.reportFailure(1, "", urls)
        } else {
            // A null result, or any code other than 200 or 201, ends with code 2, as onError does.
            state.reportFailure(2, avatarUrl, urls)
        }
    }

    override fun onCompleted() {}

    override fun onError(e: Throwable?) {
        YYLog.verbose(TAG, "verify exception: $e")
        state.reportFailure(2, avatarUrl, urls)
    }
}
