/*
 * Wires the personal page header, which holds the profile-info button and the back button, and
 * observes the personal view model's live data for UI updates. A profile-edit launcher is
 * registered when the component is constructed. The info button uses it to open the editor, and
 * the back button is hidden for one entry source.
 */
package sg.dalvadex.live.personal.primary.components

import sg.cymeza.voicechat.setDebouncedClickListener
import android.view.View
import android.widget.ImageView
import sg.cymeza.voicechat.ResultDispatcher4
import sg.cymeza.voicechat.BackClickListener2
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.PersonalLaunchProvider
import sg.cymeza.voicechat.ProfileEditResultCallback
import sg.cymeza.voicechat.ProfileEditResultContract
import sg.cymeza.voicechat.UiUpdateLambda
import sg.cymeza.voicechat.ViewExtensions
import sg.dalvadex.live.personal.second.profileedit.ProfileEditParam

class PersonTopComponent(lifecycleOwner: LifecycleProvider, support: PersonalLaunchProvider) :
    AbsPersonalComponent(lifecycleOwner, support) {
    /**
     * Registered in the constructor because AndroidX requires result launchers to be registered
     * before the fragment is started. It is null when the component has no fragment, and the click
     * handler then does nothing.
     */
    val profileEditLauncher =
        fragment?.registerForActivityResult(
            ProfileEditResultContract(),
            ProfileEditResultCallback())

    override fun onCreate() {
        super.onCreate()
        val liveData = personalViewModel.liveData
        val profileObserver = UiUpdateLambda(this, 3)
        liveData.observe(this, ResultDispatcher4(3, profileObserver))

        val host = support
        val ivPersonInfo = host.personalInfo.binding.ivPersonInfo as ImageView
        // The info button opens the profile editor through this component's launcher; as on the
        // rest of the personal page, entry 0 lets the editor load the profile itself.
        setDebouncedClickListener(ivPersonInfo) { profileEditLauncher?.launch(ProfileEditParam(0)) }

        val ivPersonalBack: View = host.personalInfo.binding.ivPersonalBack as ImageView
        // The back button is hidden only when the page was entered from source 12. Every other
        // source shows it.
        ivPersonalBack.visibility = if (host.launch.enterFrom == 12) View.GONE else View.VISIBLE
        val backView = host.personalInfo.binding.ivPersonalBack as ImageView
        setDebouncedClickListener(backView, BackClickListener2(this, 4))
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
