package sg.dalvadex.live.personal.second.profileedit.component

import sg.cymeza.voicechat.setDebouncedClickListener
import androidx.lifecycle.Observer
import sg.cymeza.voicechat.AppUtils
import sg.cymeza.voicechat.CompleterResultDispatcher
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.IntentResultContract
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.NewResourceUtils
import sg.dalvadex.live.personal.second.profileedit.ActivityProfileEditBinding
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.ViewExtensions

class ProfileNameComponent(help: ComponentHelp<*>, binding: ActivityProfileEditBinding) :
    AbsProfileEditComponent(help, binding) {

    /**
     * Registered at construction, as the Activity Result API requires. The cast throws if the host
     * activity is not a CompatBaseActivity.
     */
    internal val nameEditLauncher =
        getCompatActivity().registerForActivityResult(IntentResultContract()) { result ->
            // The edited name comes back in the result and is applied by the shared handler.
            CompleterResultDispatcher(this, 2).accept(result)
        }

    override fun onCreate(pc: LifecycleProvider) {
        super.onCreate(pc)
        binding.profileEditName.run {
            titleView.text = try {
                NewResourceUtils.getString(R.string.ae5)
            } catch (e: Exception) {
                ResourceUtils.getString(R.string.ae5)
            }
            AppUtils.appendIcon(titleView)
            setDebouncedClickListener(this) {
                // The edit page takes no input, so null is passed.
                nameEditLauncher.launch(null)
            }
        }
        editViewModel.nickname2LiveData.observe(
            this,
            Observer {
                binding.profileEditName.contentView.text = it?.toString()
            }
        )
        editViewModel.limitNicknameText.observe(
            this,
            Observer {
                // A null or empty limit text leaves the current hint as it is.
                if (!it?.toString().isNullOrEmpty()) {
                    binding.profileEditName.hintView.text = it.toString()
                }
            }
        )
    }
}
