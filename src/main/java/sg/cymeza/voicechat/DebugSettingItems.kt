package sg.cymeza.voicechat

import sg.dalvadex.live.debugtool.setting.view.BaseSettingFragment
import sg.dalvadex.live.debugtool.view.CASettingActivity
import sg.dalvadex.live.debugtool.view.GoWebTestActivity
import sg.dalvadex.live.debugtool.view.MockTestActivity
import sg.dalvadex.live.debugtool.view.VibrationActivity
import sg.dalvadex.live.debugtool.view.crashcatch.support.DebugSafeModeTipActivity
import sg.dalvadex.live.debugtool.view.fileexplorer.FileExplorerActivity

/**
 * Two pages of the debug tools, one per kind: 0 lists the debug screens that open from here (the
 * file explorer, the vibration test, the mock test, the CA setting, the web test and the crash
 * logs); 1 holds the IM switches that only the debug tools set (paid IM, the say-hi cache limits,
 * the recharge anchor message's send time).
 */
class DebugSettingItems(fragment: BaseSettingFragment, private val kind: Int) : BaseSettingItem(fragment) {

    private val items: ArrayList<PreferenceEntry> = if (kind == 0) {
        arrayListOf(
            PreferenceFactory.createActivityPreference(FileExplorerActivity::class.java, "File explorer"),
            PreferenceFactory.createActivityPreference(VibrationActivity::class.java, "Vibration test"),
            PreferenceFactory.createActivityPreference(MockTestActivity::class.java, "Mock test"),
            PreferenceFactory.createActivityPreference(CASettingActivity::class.java, "CA setting"),
            PreferenceFactory.createActivityPreference(GoWebTestActivity::class.java, "Web test"),
            PreferenceFactory.createActivityPreference(DebugSafeModeTipActivity::class.java, "Crash logs"),
        )
    } else {
        arrayListOf(
            PreferenceFactory.createPlainPreference("Paid IM", "1 on, 2 off, other: server setting").apply {
                valueProvider = { FeatureFlags2.paidImDebugSwitch.toString() }
                onSuccess = { FeatureFlags2.paidImDebugSwitch = it.trim().toIntOrNull() ?: 0 }
            },
            PreferenceFactory.createPlainPreference("Say hi cache max days", null).apply {
                valueProvider = { FeatureSwitches.sayHiCacheDebugMaxDay.toString() }
                onSuccess = { FeatureSwitches.sayHiCacheDebugMaxDay = it.trim().toIntOrNull() ?: 0 }
            },
            PreferenceFactory.createPlainPreference("Say hi cache max count", null).apply {
                valueProvider = { FeatureSwitches.sayHiCacheDebugMaxCount.toString() }
                onSuccess = { FeatureSwitches.sayHiCacheDebugMaxCount = it.trim().toIntOrNull() ?: 0 }
            },
            PreferenceFactory.createListenerPreference(
                "Reset recharge anchor message send time", null,
                PreferenceClickAction(ResetPreferenceAction(), 1)
            ),
        )
    }

    override fun getTitle(): String = if (kind == 0) "Debug screens" else "IM"

    override fun getSettingItems(): ArrayList<PreferenceEntry> = items
}
