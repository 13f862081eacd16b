package sg.dalvadex.live.personal.second.profileedit.component

import android.content.Context
import androidx.fragment.app.FragmentActivity
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.SettingsStore
import sg.dalvadex.live.widget.picker.dialog.HeightDialog

/**
 * The profile editor's height picker: a HeightDialog opened in the unit the user last chose (feet
 * when SettingsStore.isHeightUseFoot), starting at the current height in cm; the picked height in
 * cm goes to onSelected.
 */
class ProfileEditHeightDialog(
    private val context: Context,
    private val heightCm: Float,
    private val onSelected: (Float) -> Unit
) {
    fun show() {
        val activity = context as? FragmentActivity
        if (activity == null) {
            LogFacade.warn("ProfileEditHeightDialog", "show: context is not a FragmentActivity")
            return
        }
        val dialog = HeightDialog()
        dialog.selectBuilder = HeightDialog.SelectBuilder().apply {
            mode = if (SettingsStore.isHeightUseFoot) 1 else 0
            selectedValue = heightCm
            selectedIndex = HeightDialog.cmToIndex(heightCm)
            callback = onSelected
        }
        dialog.show(activity.supportFragmentManager)
    }
}
