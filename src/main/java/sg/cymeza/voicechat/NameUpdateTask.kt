/*
 * Name-change step for profile editing. On success it starts a background user info sync, then
 * writes the new name into the view model's user info and the config. On failure it maps the
 * reason code into the error LiveData and restores the displayed nickname. fillUserInfo puts the
 * name under nick_name in the given map.
 */
package sg.cymeza.voicechat

import android.os.RemoteException
import kotlinx.coroutines.suspendCancellableCoroutine
import sg.dalvadex.live.aidl.UserInfoStruct

class NameUpdateTask (
    @JvmField val name: String
) : UserInfoListener7 {
    override fun key(): String {
        return "NameUpdater"
    }

    /**
     * The sync is launched before the local updates, and it runs asynchronously in secondaryScope.
     */
    override fun setListener(viewModel: ProfileEditViewModel) {
        // mask 3: default context and start mode
        CoroutineBuilders.launchWithDefaults(
            CoroutineScopes.secondaryScope, null, null, {
                // Re-reads the user's info from the service once the name is set.
                suspendCancellableCoroutine<UserInfoStruct?> { cont ->
                    UserInfoManager.getInstance().syncMyUserInfo(UploadInstantUpdater(cont), true)
                }
            }, 3
        )
        // This mutates the current user info object in place without setting a new value, so
        // observers of userInfo are not notified by this line.
        viewModel.userInfo.value?.name = name
        val config = AppInitChecker.getConfig()
        if (config != null) {
            // A RemoteException from setNickName is swallowed, and the local update stays in
            // place.
            try {
                config.setNickName(name)
            } catch (e: RemoteException) {}
        }
    }

    override fun notifyChange(reason: Int, viewModel: ProfileEditViewModel) {
        LogMessageBuilder2.requireViewModel(viewModel)
        ClipboardManager2.log("doOnFail reason ", reason, "UploadInstantUpdater")
        // Reasons 2 and 5 leave the error LiveData alone. Reasons 3, 4, 6 and 8 are posted as they
        // are, and any other reason is posted as 0.
        if (reason != 2) {
            val liveData = viewModel.errorLiveData
            when (reason) {
                3, 4 -> {
                    LiveDataUtils.setValue(liveData, reason)
                }

                5 -> {}

                6, 8 -> {
                    LiveDataUtils.setValue(liveData, reason)
                }

                else -> {
                    LiveDataUtils.setValue(liveData, 0)
                }
            }
        }
        // The name shown goes back to the stored one.
        viewModel.userInfo.value
            ?.name?.let {
                LiveDataUtils.setValue(viewModel.nickname2LiveData, it)
            }
    }

    override fun fillUserInfo(desInfo: HashMap<String, String>, struct: UserInfoStruct?) {
        desInfo.put("nick_name", name)
    }
}
