package sg.cymeza.voicechat

import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun BaseUserInfoCallback.suspendTask(): Unit = suspendCancellableCoroutine { cont ->
    UserInfoManager.getInstance().syncMyUserInfo(UploadInstantUpdater(cont), true)
}
