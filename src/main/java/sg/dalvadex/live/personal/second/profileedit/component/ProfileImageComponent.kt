/*
 * Sets the title of the profile image row. On click it runs a coroutine in the activity's
 * lifecycleScope that opens EyeMatchSettingActivity only after EyeMatchHelper.checkEyeMatchBanInfo
 * returns true.
 */
package sg.dalvadex.live.personal.second.profileedit.component

import sg.cymeza.voicechat.setDebouncedClickListener
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.EyeMatchHelper
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.NewResourceUtils
import sg.dalvadex.live.personal.second.profileedit.ActivityProfileEditBinding
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.ViewExtensions
import sg.dalvadex.live.match.eye.setting.EyeMatchSettingActivity

class ProfileImageComponent(help: ComponentHelp<*>, binding: ActivityProfileEditBinding) :
    AbsProfileEditComponent(help, binding) {

    override fun onCreate(pc: LifecycleProvider) {
        super.onCreate(pc)
        binding.profileEditImage.run {
            titleView.text = try {
                NewResourceUtils.getString(R.string.a6g)
            } catch (e: Exception) {
                ResourceUtils.getString(R.string.a6g)
            }
            setDebouncedClickListener(this) {
                // lifecycleScope cancels the coroutine if the activity is destroyed first, so in
                // that case no settings page is started after the check.
                getCompatActivity().lifecycleScope.launch {
                    // Only opens the settings page when the check passes
                    if (EyeMatchHelper.checkEyeMatchBanInfo()) {
                        // The activity is fetched again inside the coroutine rather than captured
                        // before the launch.
                        EyeMatchSettingActivity.Launcher.start(getCompatActivity(), 2)
                    }
                }
            }
        }
    }
}
