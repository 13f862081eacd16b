/*
 * Handles a user info response by queuing an MD5 check on the background executor, then logging
 * the register time found in the response's entry for the current user.
 */
package sg.cymeza.voicechat

import com.yy.sdk.protocol.userinfo.PCS_AppGetUserInfoRes
import sg.cymeza.voicechat.core.task.AppExecutors
import sg.cymeza.voicechat.core.task.TaskType

object UserInfoResponseHandler {
    @JvmStatic
    fun handleResponse(response: PCS_AppGetUserInfoRes) {
        AppExecutors.getInstance().execute(TaskType.BACKGROUND, UserInfoMd5Checker(response))

        // Any exception while reading or logging is swallowed, after the check has been queued.
        try {
            // Stays empty when the info map, the own entry, its infos or the registertime key is
            // missing.
            var registerTime: String? = ""
            if (response.userInfos != null) {
                val userMap = response.userInfos.get(response.myUid)
                if (userMap != null && userMap.infos != null && userMap.infos.containsKey("registertime"))
                    registerTime = userMap.infos.get("registertime")
            }

            SdkLog.info(TAG, "The register time is $registerTime")
        } catch (e: Exception) {
        }
    }

    private val TAG = "AppUserInfoManager"
}
