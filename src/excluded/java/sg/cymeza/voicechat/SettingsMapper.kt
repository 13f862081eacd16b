package sg.cymeza.voicechat

import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.room.LiveLibSettings
import sg.dalvadex.live.room.controllers.ModelFactory

/**
 * Maps an input for one of several callers, selected by [kind].
 */
class SettingsMapper(@JvmField val kind: Int) : Function1<Any?, Any?> {

    /**
     * Branch 0 returns Unit. The others return a value read from the input, and else
     * returns true while the entry is not yet done.
     */
    override fun invoke(input: Any?): Any? {
        when (kind) {
            0 -> {
                AppLog.i("SmsPinCodeViewModel", "startSmsConsentTask() success")
                return Unit
            }
            2 -> return (input as UserInfoStruct).birthday
            3 -> return (input as LiveLibSettings).enableSessionLifecycleExecutionMonitor()
            4 -> return (input as LiveLibSettings).fixMediaSessionLoginStateError()
            else -> return !(input as ModelFactory.FactoryListener).once
        }
    }
}
