/*
 * Shows the bio row of the profile edit page and hands editing to another screen. A tap calls
 * handleBioClick on the view model. When the view model emits an Intent on editBioEvent, the
 * Intent is launched through the launcher registered in init, and its result goes to
 * ProfileBioResultCallback. Each bio value from the view model passes through updateBioView, which
 * switches between a hint and the bio text.
 */
package sg.dalvadex.live.personal.second.profileedit.component

import android.content.Intent
import androidx.activity.ComponentActivity
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.IntentResultContract
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.ProfileBioResultCallback
import sg.dalvadex.live.personal.second.profileedit.ActivityProfileEditBinding
import sg.cymeza.voicechat.R
import androidx.activity.result.ActivityResultLauncher
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.ViewUtils2
import sg.cymeza.voicechat.setDebouncedClickListener

class ProfileBioComponent(
    help: ComponentHelp<*>, binding: ActivityProfileEditBinding
) : AbsProfileEditComponent(help, binding) {
    /**
     * Launches whichever Intent editBioEvent supplies; it is registered during construction, as
     * the activity result API needs.
     */
    private val permissionLauncher: ActivityResultLauncher<Intent>

    init {
        val activity: ComponentActivity = view.getActivity()
        // Created once per component and reused for every result.
        val resultCallback = ProfileBioResultCallback(this)
        permissionLauncher = activity.registerForActivityResult(IntentResultContract()) { result ->
            resultCallback.accept(result)
        }
    }

    override fun onCreate(owner: LifecycleProvider) {
        super.onCreate(owner)
        binding.profileEditBio.titleView.text =
            try {
                NewResourceUtils.getString(R.string.a4)
            } catch (ex: Exception) {
                ResourceUtils.getString(R.string.a4)
            }

        // Shows the hint until editViewModel.bio emits its first value.
        updateBioView("")
        binding.profileEditBio.setDebouncedClickListener {
            editViewModel.handleBioClick()
        }
        editViewModel.bio.observe(this) { bio: String ->
            updateBioView(bio)
        }
        editViewModel.editBioEvent.observe(this) { intent: Intent ->
            permissionLauncher.launch(intent)
        }
    }


    /**
     * An empty bio shows the hint layout and sets its text. Any other bio hides the hint and
     * writes the text into contentView. The hint path leaves contentView untouched, so earlier
     * text stays in it.
     */
    private fun updateBioView(bio: String) {
        if (bio.isEmpty()) {
            ViewUtils2.show(binding.profileEditBio.hintLayout)
            binding.profileEditBio.hintView.text =
                try {
                    NewResourceUtils.getString(R.string.k1)
                } catch (ex: Exception) {
                    ResourceUtils.getString(R.string.k1)
                }
        } else {
            ViewUtils2.hide(binding.profileEditBio.hintLayout)
            binding.profileEditBio.contentView.text = bio
        }
    }
}
