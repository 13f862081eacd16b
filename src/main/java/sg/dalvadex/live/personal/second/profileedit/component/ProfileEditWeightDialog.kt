package sg.dalvadex.live.personal.second.profileedit.component

import android.content.Context
import androidx.fragment.app.FragmentActivity
import kotlin.math.roundToInt
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.SettingsStore
import sg.dalvadex.live.widget.picker.dialog.WeightDialog

/**
 * The profile editor's weight picker: a WeightDialog opened on the lbs tab when
 * SettingsStore.isWeightUsePound, else on kg, starting at the current weight in kg; the picked
 * weight goes to onSelected.
 */
class ProfileEditWeightDialog(
    private val context: Context,
    private val weightKg: Float,
    private val onSelected: (Float) -> Unit
) {
    fun show() {
        val activity = context as? FragmentActivity
        if (activity == null) {
            LogFacade.warn("ProfileEditWeightDialog", "show: context is not a FragmentActivity")
            return
        }
        val usePound = SettingsStore.isWeightUsePound
        val dialog = WeightDialog()
        dialog.selectBuilder = WeightDialog.SelectBuilder().apply {
            setTabAndBuildItems(if (usePound) 1 else 0)
            selectedValue = weightKg
            selectedIndex = if (usePound) poundIndex(weightKg) else WeightDialog.valueToIndex(weightKg)
            callback = onSelected
        }
        dialog.show(activity.supportFragmentManager)
    }

    /** Index in the lbs list: n lbs sits at n - 75, with "<77 lbs" at 1, ">331 lbs" at 257, "-" at 0. */
    private fun poundIndex(kg: Float): Int {
        if (kg <= 0f) {
            return 0
        }
        val lbs = (kg * 2.2046f).roundToInt()
        return when {
            lbs < WeightDialog.MIN_WEIGHT_POUND -> 1
            lbs > WeightDialog.MAX_WEIGHT_POUND -> 257
            else -> lbs - 75
        }
    }
}
