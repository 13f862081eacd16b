/*
 * Bundles several unrelated single-method callbacks into one class: a settings-loader enable
 * check, a room-listener disconnect, a mic-controller getter, a state-machine log sink and a
 * dialog dismiss. None of them keeps state of its own. Each one forwards to a shared singleton or
 * to the argument it receives.
 */
package sg.cymeza.voicechat

import com.facebook.internal.FeatureManager
import sg.cymeza.voicechat.core.base.CommonDialog
import sg.cymeza.voicechat.core.base.IBaseDialog
import sg.dalvadex.live.room.IRoomListener
import sg.dalvadex.live.room.controllers.micconnect.MicController
import sg.dalvadex.live.room.utils.StateMachine

class MicInviteListener : FeatureManager.Callback, IBaseDialog.ActionListener, ValueProvider4<Any?>, StateMachine.StateMachineLogger, Action1<Any?> {

    /**
     * Loading is skipped when the feature is disabled or when CrashShieldUtil flags
     * SdkSettingsLoader. Any Throwable thrown during loading is recorded there rather than
     * rethrown, and enabled keeps its previous value.
     */
    override fun onCompleted(enabled: Boolean) {
        if (!enabled) {
            return
        }
        if (CrashShieldUtil.isCrashing(SdkSettingsLoader::class.java)) {
            return
        }
        try {
            SdkSettingsLoader.INSTANCE.load()
            // Enabled only when at least one of the loaded collections has entries.
            val names = SdkSettingsLoader.sDefaultkeyFilter
            if (names == null || names.isEmpty()) {
                val map = SdkSettingsLoader.keyFilters
                if (map == null || map.isEmpty()) {
                    SdkSettingsLoader.enabled = false
                    return
                }
            }
            SdkSettingsLoader.enabled = true
        } catch (th: Throwable) {
            CrashShieldUtil.recordCrash(th, SdkSettingsLoader::class.java)
        }
    }

    override fun call(listener: Any?) {
        val roomListener = listener as IRoomListener
        // The cast is unchecked, so an argument that is not an IRoomListener throws
        // ClassCastException.
        roomListener.onDisconnected()
    }

    override fun get(): Any? {
        return MicController.isErrorAllowed()
    }

    override fun log(key: String?, value: String?) {
        // Both arguments are asserted non-null, so a null key or value throws NullPointerException
        // before anything is logged.
        LoggerRegistry.obtain("inviter").log(key!!, value!!)
    }

    override fun onAction(dialog: CommonDialog, which: IBaseDialog.DialogAction) {
       dialog.dismiss()
    }
}
