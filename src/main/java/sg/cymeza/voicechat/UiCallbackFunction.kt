/*
 * Holds seven UI callbacks; kind chooses which branch runs, and the branch casts the captured
 * target and the parameter to the types it expects. A target or parameter of the wrong type ends
 * in a ClassCastException. Each branch returns Unit, so callers use it only for its effects.
 */
package sg.cymeza.voicechat

import android.text.TextUtils
import kotlin.math.round
import sg.cymeza.voicechat.apm.Mode
import sg.dalvadex.live.component.multiroomtheme.theme.MultiRoomThemeFragment
import sg.dalvadex.live.manager.payment.WalletActivity
import sg.dalvadex.live.personal.primary.ProfileEditReport
import sg.dalvadex.live.personal.second.profileedit.component.ProfileWeightComponent
import sg.dalvadex.live.room.owner.MultiRoomEntryView
import sg.dalvadex.live.search.fragment.SearchResultRoomFragment

/**
 * Several UI callbacks in one class; kind selects which one runs on the captured target.
 */
class UiCallbackFunction(@JvmField val target: Any?, @JvmField val kind: Int) : (Any?) -> Any? {

    override fun invoke(param: Any?): Any? {
        return when (kind) {
            0 -> {
                val fragment = target as MultiRoomThemeFragment
                val needReloadPublishData = param as Boolean
                LogFacade.debug("MultiRoomThemeFragment", "observeLiveData() needReloadPublishData:$needReloadPublishData")

                // Data reloads only when the parameter is true; false is just logged.
                if (needReloadPublishData) {
                    fragment.loadData2()
                }
                Unit
            }
            1 -> {
                val activity = target as WalletActivity
                val titleId = param as String
                activity.commonBar?.setTitle(titleId)
                Unit
            }
            2 -> {
                val mode = target as Mode
                val builder = param as Apm.Builder
                // The mode is set first, and a lifecycle listener is always added. BootPlugin is
                // added only when its switch is on, and the monitor and extra plugins only when
                // ApmSwitches is enabled.
                builder.config.mode = mode
                if (BootPluginSwitch.enabled) {
                    builder.addPlugin(BootPlugin(BootStatHelper.bootConfig()))
                }
                val lifecycleListener = ApmLifecycleListener()
                builder.listeners.items.add(lifecycleListener)
                if (ApmSwitches.enabled) {
                    builder.addPlugin(MonitorPlugin(ModeSupplier(mode, 6)))
                    if (BootStatHelper.extraPluginEnabled.value) {
                        builder.addPlugin(ExtraPlugin(ExtraPluginConfig(1)))
                    }
                }
                Unit
            }
            3 -> {
                val component = target as ProfileWeightComponent
                val floatValue = param as Float
                LogFacade.info("WeightOpt", "showWeightPikerDialog setCallBack select: $floatValue")
                ProfileEditReport.report(2, 6)
                var weight = ""
                // A weight of 0 means cleared: both strings stay empty. For example, 65.6 gives
                // weightDeci "65.6" and weight "66" through round.
                val weightDeci = if (floatValue == 0.0f) "" else floatValue.toString()
                val viewModel = component.editViewModel
                val userInfo = viewModel.userInfo
                // The model is changed and saved only when the decimal string differs from the
                // stored one; the view is updated either way.
                if (!TextUtils.equals(weightDeci, userInfo.value?.weightDeci)) {
                    if (floatValue != 0.0f) {
                        weight = round(floatValue).toInt().toString()
                    }
                    userInfo.value?.weightDeci = weightDeci
                    userInfo.value?.weight = weight
                    // Recorded for the upload made on leaving the page.
                    viewModel.profileSaver.save(WeightRecorder(weightDeci, weight))
                    // The user info object was changed in place, so it is emitted again for its
                    // observers.
                    BaseViewModel.reemitLast(userInfo, false)
                }
                component.setWeightValue(weightDeci)
                Unit
            }
            4 -> {
                // The target may be null, and then no result is delivered.
                val listener = target as DeleteFollowCallback?
                listener?.onFollowResult(13)
                Unit
            }
            5 -> {
                val view = target as MultiRoomEntryView
                view.refreshTitle()
                Unit
            }
            else -> {
                val fragment = target as SearchResultRoomFragment
                val state = param as Boolean?
                // Any state stops both indicators; true means another page can be loaded.
                fragment.stopRefreshing()
                // The parameter must not be null, because the !! fails on null after refreshing
                // has already stopped.
                fragment.setLoadMoreEnable(state!!)
                Unit
            }
        }
    }
}
