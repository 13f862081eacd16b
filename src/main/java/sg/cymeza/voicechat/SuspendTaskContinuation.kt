/*
 * Suspends until the continuation handed to UploadInstantUpdater for a syncMyUserInfo call is
 * resumed.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.suspendCancellableCoroutine
import sg.dalvadex.live.aidl.UserInfoStruct

suspend fun BaseUserInfoCallback.suspendTask(): UserInfoStruct? = suspendCancellableCoroutine { cont ->
    UserInfoManager.getInstance().syncMyUserInfo(UploadInstantUpdater(cont), true)
}
