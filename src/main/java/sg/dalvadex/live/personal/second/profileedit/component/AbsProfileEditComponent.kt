package sg.dalvadex.live.personal.second.profileedit.component

import sg.cymeza.voicechat.CompatBaseActivity
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.ComponentHost
import sg.dalvadex.live.personal.second.profileedit.ActivityProfileEditBinding
import sg.cymeza.voicechat.ProfileEditViewModel
import sg.dalvadex.live.mvvm.BaseMvvmComponent

abstract class AbsProfileEditComponent(
    help: ComponentHelp<*>,
    @JvmField val binding: ActivityProfileEditBinding
) : BaseMvvmComponent(help) {
    /**
     * Created lazily from view on first access, not during construction.
     */
    val editViewModel: ProfileEditViewModel by BaseMvvmComponent.createViewModelDelegate(
        this,
        ProfileEditViewModel::class,
        { viewModelStore },
        null
    )

    /**
     * Throws ClassCastException unless view is a ComponentHost whose host activity is a
     * CompatBaseActivity.
     */
    fun getCompatActivity(): CompatBaseActivity<*> {
        return (view as ComponentHost).getHostActivity() as CompatBaseActivity<*>
    }
}
