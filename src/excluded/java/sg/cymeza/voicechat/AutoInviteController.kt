package sg.cymeza.voicechat

import sg.dalvadex.live.room.LiveTag

class AutoInviteController : BaseViewModel() {

    val pendingInvites = MainThreadLiveData<Any?>()

    var inviteHelper: ExceptionHandledJob? = null
    var lastInviteTime: Long
    var maxInvites: Int

    /**
     * Both values are restored from SettingsStore when the controller is created, so they persist
     * across instances.
     */
    init {
        lastInviteTime = SettingsStore.lastShowAutoInviteMicTS
        maxInvites = SettingsStore.autoInviteRejectCount
    }

    companion object {
        @JvmField
        val TAG: String = LiveTag.buildKeyedPath(
            "autoInvite",
            LiveTag.Category.MODULE,
            "mic",
        )
    }
}
