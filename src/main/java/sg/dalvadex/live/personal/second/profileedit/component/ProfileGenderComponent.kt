/*
 * Runs the gender row of the profile edit screen. It labels the row and hides it when the stored
 * setting says so. On click it opens the gender picker through an activity-result launcher,
 * passing the current gender as a string. A successful pick goes back through setGender, and the
 * row text follows genderLiveData.
 */
package sg.dalvadex.live.personal.second.profileedit.component

import sg.cymeza.voicechat.setDebouncedClickListener
import android.view.View
import androidx.lifecycle.Observer
import sg.cymeza.voicechat.AppUtils
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.NewResourceUtils
import sg.dalvadex.live.personal.second.profileedit.ActivityProfileEditBinding
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.SettingGenderContract
import sg.cymeza.voicechat.SettingsStore
import sg.cymeza.voicechat.ViewExtensions

class ProfileGenderComponent(help: ComponentHelp<*>, binding: ActivityProfileEditBinding) :
    AbsProfileEditComponent(help, binding) {

    /**
     * This is registered in a field initializer, so it exists before the activity starts. AndroidX
     * requires result launchers to be registered before their owner reaches STARTED, so this
     * component must be constructed early.
     */
    private val genderPickerLauncher =
        getCompatActivity().registerForActivityResult(SettingGenderContract()) { result ->
            if (result.success) {
                // A cancelled or failed pick leaves the stored gender unchanged.
                editViewModel.setGender(result.index, true)
            }
        }

    /**
     * The setting is read once on first use, so later changes to it do not affect this instance.
     */
    private val genderHidden by lazy {
        SettingsStore.isGenderEditHidden
    }

    override fun onCreate(pc: LifecycleProvider) {
        super.onCreate(pc)
        binding.profileEditGender.apply {
            setVisibility(if (genderHidden) View.GONE else View.VISIBLE)
            // If NewResourceUtils throws any exception, ResourceUtils is used instead. The title
            // below uses the same pattern.
            contentView.hint = try {
                NewResourceUtils.getString(R.string.a6e)
            } catch (e: Exception) {
                ResourceUtils.getString(R.string.a6e)
            }
            titleView.text = try {
                NewResourceUtils.getString(R.string.a6f)
            } catch (e: Exception) {
                ResourceUtils.getString(R.string.a6f)
            }
            AppUtils.appendIcon(titleView)
            setDebouncedClickListener(this) {
                // The row is already GONE when hidden, and this guard also keeps a stray click
                // from opening the picker.
                if (!genderHidden) {
                    genderPickerLauncher.launch(editViewModel.getGender().toString())
                }
            }
        }
        editViewModel.genderLiveData.observe(
            this,
            Observer {
                // A null value clears the row text.
                binding.profileEditGender.contentView.text = it?.toString()
            }
        )
    }
}
