/*
 * Lets the user pick male or female and save that choice. onCreate sizes the spacer to the status
 * bar, maps the incoming string extra to an index and wires back, save and the two options. It
 * then calls updateGenderSelection once so the views match that index. Every option click goes
 * through updateGenderSelection, which stores genderIndex and updates the save button and both
 * option views from it.
 */
package sg.dalvadex.live.personal.third.selectgender

import android.os.Bundle
import sg.cymeza.voicechat.AcSelectGrenderBinding
import sg.cymeza.voicechat.CompatBaseActivity
import sg.cymeza.voicechat.DispatchAction2
import sg.cymeza.voicechat.ScreenUtils
import sg.cymeza.voicechat.ViewUtils2
import sg.cymeza.voicechat.setDebouncedClickListener

class SettingGenderActivity : CompatBaseActivity<Any>() {

    private lateinit var binding: AcSelectGrenderBinding

    companion object {
        const val defaultGender = 0
    }

    override fun isIMQuickFragmentActivityAlt() = true

    override fun isIMQuickFragmentActivity() = true

    // 0: male selected, 1: female selected, 3: nothing selected
    fun updateGenderSelection(index: Int) {
        this.genderIndex = index
        // With index 3 the save button neither takes clicks nor looks activated, so nothing can be
        // saved until an option is picked.
        binding.selectGenderSave.isClickable = this.genderIndex != 3
        binding.selectGenderSave.isActivated = this.genderIndex != 3
        binding.selectGenderMaleRoot.isSelected = this.genderIndex == 0
        binding.selectGenderFemaleRoot.isSelected = this.genderIndex == 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AcSelectGrenderBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ViewUtils2.setViewHeight(
            ScreenUtils.getWindowStatusBarHeight(window),  binding.spacer
        )

        // The extra is a string: "0" gives 0 and "1" gives 1, while null or any other value gives
        // 3.
        this.genderIndex =
            when (intent.getStringExtra("key_start_gender_index")) {
                "0" -> {
                    0
                }
                "1" -> {
                    1
                }
                else -> {
                    3
                }
            }

        binding.selectGenderBack.setDebouncedClickListener {
            // Back closes the screen without saving.
            supportFinishAfterTransition()
        }

        binding.selectGenderSave.setDebouncedClickListener {
            // Returns the chosen index to the caller (SettingGenderContract) and closes.
            DispatchAction2(this@SettingGenderActivity, 7).invoke()
        }

        binding.selectGenderMaleRoot.setDebouncedClickListener {
            updateGenderSelection(0)
        }

        binding.selectGenderFemaleRoot.setDebouncedClickListener {
            updateGenderSelection(1)
        }

        // Runs after the listeners are set so the starting views match the incoming index before
        // any click.
        updateGenderSelection(genderIndex)
    }

    /**
     * Starts at 3 (nothing selected) until onCreate reads the extra.
     */
    var genderIndex = 3

}
