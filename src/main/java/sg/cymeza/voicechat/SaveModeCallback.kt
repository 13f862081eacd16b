package sg.cymeza.voicechat

import org.json.JSONObject
import sg.dalvadex.live.pk.guest.models.GuestPkViewModel
import sg.dalvadex.live.pk.guest.view.settings.GuestPkEditPanelView

// Saves the chosen guest PK mode and asks the panel to refresh its mics
class SaveModeCallback(@JvmField val panel: GuestPkEditPanelView) : (MatchLabel) -> Unit {

    override fun invoke(resultMode: MatchLabel) {
        // The view model is set in setup(); before that only the preference is written.
        val vm = panel.viewModel
        LogFacade.info("GuestPk_GuestPkViewModel", "saveMode() called with: which = " + resultMode)
        val existingJsonStr = PkPrefKeys.savedGuestPkMode
        // An empty or unparseable stored value starts a fresh object, and any old content is
        // discarded.
        val obj: JSONObject = if (existingJsonStr.length != 0) {
            try {
                JSONObject(existingJsonStr)
            } catch (e: Exception) {
                YYLog.error("asJSON", "AppListHelper.asJSON: Failed to parse json object")
                JSONObject()
            }
        } else {
            JSONObject()
        }
        // The entry is written into the parsed object, so other keys already stored survive the
        // save.
        EncoderUtils.putIntSafely(obj, resultMode.team.key, resultMode.gameMode.value)
        PkPrefKeys.savedGuestPkMode = obj.toString()
        // The mode is emitted before the refresh event, so the mics are refreshed after the new
        // mode is set.
        if (vm != null) {
            JobTrackingViewModel.tryEmitValue(vm.stateFlow, resultMode)
            JobTrackingViewModel.tryEmitValue(vm.eventFlow, GuestPkViewModel.SimpleEvent.SETTINGS_EDIT_REFRESH_MICS)
        }
    }
}
