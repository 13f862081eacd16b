/*
 * Handles a user info sync result: success refreshes the presenter's view on the main thread,
 * while an error only logs a warning.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.aidl.UserInfoStruct

internal class UserInfoSyncCallback2(private val presenter: UserInfoView) : UserInfoCallback7<UserInfoStruct> {
    override fun onSuccess(data: UserInfoStruct) {
        MainThreads.runOnMainThread { presenter.refreshView() }
    }

    override fun onError(errorCode: Int) {
        LogFacade.warn(presenter.logTag, "syncUserInfo failed")
    }
}
