/*
 * Shows a single-choice wheel for the PK duration of a play mode. It builds labels from
 * PkSettings.pkTimeOptions, preselects the stored duration when it is one of them, and passes the
 * choice to TimerValueSelector. Any main mode other than PK ends in an error.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.pk.common.base.LivePkPlayMainMode
import sg.dalvadex.live.pk.common.view.setting.PkSettingsComponent
import sg.dalvadex.live.pk.common.view.widget.PkSinglePikerDialog
import sg.dalvadex.live.widget.picker.dialog.SinglePikerDialog

class TimerValuePickerAction(private val pkSettingsComponent: PkSettingsComponent) {

    suspend fun selectTimerValue(playMode: LivePkPlayMode) {
        val activity = pkSettingsComponent.view.hostActivity ?: return
        val selectData = VoiceModeHolder(playMode)
        // Only PK has options; any other mode gets an empty list here and then fails in the next
        // when.
        val values: List<Int> = when (playMode.mainMode) {
            LivePkPlayMainMode.PK -> {
                PkSettings.pkTimeOptions
            }
            else -> emptyList()
        }
        when (playMode.mainMode) {
            LivePkPlayMainMode.PK -> {
                // indexOf gives -1 when the stored duration is not an option, and the range check
                // below then leaves the picker's default index unset.
                val oldValue = (PkDurationSetting.selectPkDuration().get() as Number).toInt()
                val selectedIndex = values.indexOf(oldValue)

                val builder =
                    SinglePikerDialog.SelectBuilder().apply {
                        cyclic = true
                        // Labels use integer division by 60, so 300 shows as 5 and 90 shows as 1.
                        items = values.map { getFormatString(R.string.gj, it / 60) }
                        if (selectedIndex in values.indices) {
                            defaultIndex = selectedIndex
                        }
                        cyclic = false
                        setTitle(R.string.afv)
                        setCallback(
                            TimerValueSelector(values, activity, playMode, selectData),
                        )
                    }
                // The dialog is created by reflection, so its class needs a public no-argument
                // constructor.
                val dialog = PkSinglePikerDialog::class.java.newInstance()
                dialog.setSelectBuilder(builder)
                dialog.show(ActivityUtils.findFragmentActivity(activity)?.supportFragmentManager)
            }
            else -> error("selectTimerValue not support${playMode.mainMode}")
        }
    }
}
