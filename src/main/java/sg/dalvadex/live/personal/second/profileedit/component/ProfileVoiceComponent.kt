/*
 * Manages the voice intro row. A click requires the RECORD_AUDIO permission. Without it, the
 * component marks a pending check and sends the user to the app settings, and onResume later
 * refreshes the voice field if the permission was granted there. With the permission, the voice
 * dialog opens unless getEmbodiment() returns 5. The row text is recomputed from getEmbodiment()
 * on each voiceLiveData change, and voiceEdit values are passed to VoiceEditStatHelper.
 */
package sg.dalvadex.live.personal.second.profileedit.component

import sg.cymeza.voicechat.setDebouncedClickListener
import androidx.lifecycle.Observer
import sg.cymeza.voicechat.AppContext2
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.PermissionUtils
import sg.dalvadex.live.personal.second.profileedit.ActivityProfileEditBinding
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.ViewExtensions
import sg.cymeza.voicechat.ViewUtils2

class ProfileVoiceComponent(help: ComponentHelp<*>, binding: ActivityProfileEditBinding) :
    AbsProfileEditComponent(help, binding) {

    /**
     * Set only when the settings page is opened for the permission, so onResume acts just after
     * that round trip.
     */
    var pendingPermissionCheck: Boolean = false

    override fun onCreate(pc: LifecycleProvider) {
        super.onCreate(pc)
        binding.profileEditVoice.run {
            titleView.text = try {
                NewResourceUtils.getString(R.string.abf)
            } catch (e: Exception) {
                ResourceUtils.getString(R.string.abf)
            }
            // The hint is shown unconditionally and is never hidden in this component.
            ViewUtils2.show(hintLayout)
            hintView.text = try {
                NewResourceUtils.getString(R.string.a3m)
            } catch (e: Exception) {
                ResourceUtils.getString(R.string.a3m)
            }
            setDebouncedClickListener(this) {
                val hasPermission = PermissionUtils.hasPermissions(AppContext2.getContext(), "android.permission.RECORD_AUDIO")
                if (!hasPermission) {
                    pendingPermissionCheck = true
                    PermissionUtils.openAppSettings(getCompatActivity())
                } else if (editViewModel.getEmbodiment() != 5) {
                    ProfileEditVoiceDialog(context, editViewModel.getEmbodiment()).show()
                }
            }
        }
        editViewModel.voiceLiveData.observe(
            this,
            Observer {
                // The emitted value is ignored, and the text comes from getEmbodiment().
                binding.profileEditVoice.contentView.text = VoiceFormatter.format(editViewModel.getEmbodiment())
            }
        )
        editViewModel.voiceEdit.observe(
            this,
            Observer {
                VoiceEditStatHelper.dispatchVoiceNotifyState(it)
            }
        )
    }

    override fun onResume(pc: LifecycleProvider) {
        super.onResume(pc)
        if (pendingPermissionCheck) {
            // The flag is cleared before the check, so a later resume without a new click does
            // nothing, even if the permission is still missing.
            pendingPermissionCheck = false
            if (PermissionUtils.hasPermissions(AppContext2.getContext(), "android.permission.RECORD_AUDIO")) {
                editViewModel.refreshField(5, editViewModel.voiceEdit)
            }
        }
    }
}
