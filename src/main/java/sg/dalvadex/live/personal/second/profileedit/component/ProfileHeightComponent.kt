/*
 * Shows and edits the profile height row. onCreate labels the row and shows the hint and possibly
 * a red dot. It then binds heightLiveData to setHeightValue, which formats the value with
 * HeightFormatter in centimetres or in feet and inches, depending on
 * SettingsStore.isHeightUseFoot. Clicking opens ProfileEditHeightDialog seeded with the current
 * height, and its callback hands the chosen height to the view model. The row text itself changes
 * only through the heightLiveData observer.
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

class ProfileHeightComponent(help: ComponentHelp<*>, binding: ActivityProfileEditBinding) :
    AbsProfileEditComponent(help, binding) {

    override fun onCreate(pc: LifecycleProvider) {
        super.onCreate(pc)

        binding.profileEditHeight.run {
            titleView.text = try {
                NewResourceUtils.getString(R.string.a6c)
            } catch (e: Exception) {
                ResourceUtils.getString(R.string.a6c)
            }
            // Starting from an empty value makes the hint visible before any height arrives.
            // Because format("") yields an empty string, the blank check below always passes here,
            // so the red dot depends only on hasCleanHeightOptRedPoint.
            setHeightValue("")
            val contentText = contentView.text
            if (contentText == null || contentText.isBlank()) {
                if (!SettingsStore.hasCleanHeightOptRedPoint) {
                    ViewUtils2.show(redDotView)
                }
            }
            editViewModel.heightLiveData.observe(
                this@ProfileHeightComponent,
                Observer { newValue ->
                    setHeightValue(newValue.toString())
                }
            )
            setDebouncedClickListener(this) {
                // The unit flag is captured at click time. The red-dot flag is cleared only when a
                // positive height is chosen while feet are in use.
                val heightUseFoot = SettingsStore.isHeightUseFoot
                ProfileEditHeightDialog(context, editViewModel.getHeight()) { height ->
                    if (height > 0.0f && heightUseFoot) {
                        SettingsStore.hasCleanHeightOptRedPoint = true
                    }
                    editViewModel.setHeight(height)
                }.show()
            }
        }
    }

    fun setHeightValue(value: String) {
        val formatted = HeightFormatter.format(value)
        // An empty result shows the hint text in place of a value, and a non-empty one hides it.
        // The content is set in both cases.
        if (formatted.length == 0) {
            ViewUtils2.show(binding.profileEditHeight.hintLayout)
            binding.profileEditHeight.hintView.text = try {
                NewResourceUtils.getString(R.string.a6d)
            } catch (e: Exception) {
                ResourceUtils.getString(R.string.a6d)
            }
        } else {
            ViewUtils2.hide(binding.profileEditHeight.hintLayout)
        }
        binding.profileEditHeight.contentView.text = formatted
    }

    object HeightFormatter {
        fun format(value: String?): String {
            // Null or unparsable input becomes 0.
            val f = try {
                value?.toFloat() ?: 0f
            } catch (e: Exception) {
                0f
            }
            // In feet mode, zero total inches returns an empty string. A negative input skips both
            // returns and falls through to the cm branch, where it also becomes empty.
            if (SettingsStore.isHeightUseFoot) {
                // Converts cm to whole inches by rounding. For example, 170 gives 66.93, which
                // rounds to 67, so feet is 5, inches is 7 and the result is 5′7″.
                if (Math.rint(f * 0.3937).toInt().also { totalInches ->
                        val feet = totalInches / 12
                        val inches = totalInches % 12
                        if (totalInches > 0) {
                            // Range limits are checked on the cm value, so 130 shows <4′7″ and 225
                            // shows >7′3″.
                            return if (f < 140.0f) {
                                "<4′7″"
                            } else if (f > 220.0f) {
                                ">7′3″"
                            } else {
                                buildString {
                                    append(if (feet > 0) "${feet}′" else "")
                                    append(if (inches > 0) "${inches}″" else "")
                                }
                            }
                        }
                    } == 0) {
                    return ""
                }
            }
            // In metric mode, 0 or less is empty and values outside 140–220 become labels. Values
            // inside the range are truncated, so 172.8 shows 172CM.
            return if (f > 0.0f) {
                if (f < 140.0f) {
                    "<140CM"
                } else if (f > 220.0f) {
                    ">220CM"
                } else {
                    "${f.toInt()}CM"
                }
            } else {
                ""
            }
        }
    }
}
