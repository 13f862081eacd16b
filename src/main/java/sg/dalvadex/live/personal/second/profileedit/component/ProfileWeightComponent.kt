/*
 * Shows and edits the profile weight row. onCreate labels the row and shows the hint and possibly
 * a red dot. It then binds weightLiveData to setWeightValue, which formats the value with
 * WeightFormatter in kilograms or pounds, depending on SettingsStore.isWeightUsePound. Clicking
 * opens ProfileEditWeightDialog seeded with the current weight, and its callback hands the chosen
 * weight to the view model. The row text itself changes only through the weightLiveData observer.
 */
package sg.dalvadex.live.personal.second.profileedit.component

import sg.cymeza.voicechat.setDebouncedClickListener
import androidx.lifecycle.Observer
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.NewResourceUtils
import sg.dalvadex.live.personal.second.profileedit.ActivityProfileEditBinding
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.SettingsStore
import sg.cymeza.voicechat.ViewExtensions
import sg.cymeza.voicechat.ViewUtils2

class ProfileWeightComponent(help: ComponentHelp<*>, binding: ActivityProfileEditBinding) :
    AbsProfileEditComponent(help, binding) {

    override fun onCreate(pc: LifecycleProvider) {
        super.onCreate(pc)

        binding.profileEditWeight.run {
            titleView.text = try {
                NewResourceUtils.getString(R.string.a6h)
            } catch (e: Exception) {
                ResourceUtils.getString(R.string.a6h)
            }
            // Starting from an empty value shows the hint at once. Since format("") returns an
            // empty string, the blank check below always passes here, so the red dot depends only
            // on hasCleanWeightOptRedPoint.
            setWeightValue("")
            val contentText = contentView.text
            if (contentText == null || contentText.isBlank()) {
                if (!SettingsStore.hasCleanWeightOptRedPoint) {
                    ViewUtils2.show(redDotView)
                }
            }
            editViewModel.weightLiveData.observe(
                this@ProfileWeightComponent,
                Observer { newValue ->
                    setWeightValue(newValue.toString())
                }
            )
            setDebouncedClickListener(this) {
                // The unit flag is captured at click time. The red-dot flag is cleared only for a
                // positive weight chosen while pounds are in use.
                val usePound = SettingsStore.isWeightUsePound
                ProfileEditWeightDialog(context, editViewModel.getWeight()) { weight ->
                    if (weight > 0.0f && usePound) {
                        SettingsStore.hasCleanWeightOptRedPoint = true
                    }
                    editViewModel.setWeight(weight)
                }.show()
            }
        }
    }

    fun setWeightValue(value: String) {
        val formatted = WeightFormatter.format(value)
        // An empty result shows the hint text in place of a value, and a non-empty one hides it.
        // The content is set in both cases.
        if (formatted.length == 0) {
            ViewUtils2.show(binding.profileEditWeight.hintLayout)
            binding.profileEditWeight.hintView.text = try {
                NewResourceUtils.getString(R.string.a6i)
            } catch (e: Exception) {
                ResourceUtils.getString(R.string.a6i)
            }
        } else {
            ViewUtils2.hide(binding.profileEditWeight.hintLayout)
        }
        binding.profileEditWeight.contentView.text = formatted
    }

    object WeightFormatter {
        fun format(value: String?): String {
            // Null or unparsable input becomes 0.
            val f = try {
                value?.toFloat() ?: 0f
            } catch (e: Exception) {
                0f
            }
            if (SettingsStore.isWeightUsePound) {
                // Converts kg to whole pounds by rounding. For example, 70 gives 154.32, which
                // rounds to 154 and shows 154lbs, while 30 gives 66 and shows <77lbs.
                val pound = Math.rint((f * 2.2046).toFloat().toDouble()).toFloat().toInt()
                if (pound > 0) {
                    // These limits are checked on the pound value, whereas the height formatter
                    // checks its limits on the cm value.
                    return if (pound < 77) {
                        "<77lbs"
                    } else if (pound > 331) {
                        ">331lbs"
                    } else {
                        "${pound}lbs"
                    }
                }
            } else {
                // In metric mode, 0 or less is empty and values outside 35–150 become labels.
                // Values inside the range are truncated to whole kg, so 68.9 gives 68KG.
                return if (f > 0.0f) {
                    if (f < 35.0f) {
                        "<35KG"
                    } else if (f > 150.0f) {
                        ">150KG"
                    } else {
                        "${f.toInt()}KG"
                    }
                } else {
                    ""
                }
            }
            // Reached only in pound mode when the rounded value is 0 or less, such as for an empty
            // or unparsable input.
            return ""
        }
    }
}
