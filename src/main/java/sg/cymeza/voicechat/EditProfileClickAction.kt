package sg.cymeza.voicechat

import sg.dalvadex.live.personal.primary.components.PersonalNewTopComponent
import sg.dalvadex.live.personal.second.profileedit.ProfileEditParam

/** The top bar's edit button: opens the profile editor and marks the page as editing, so it reloads on return. */
class EditProfileClickAction(private val component: PersonalNewTopComponent, private val kind: Int) : () -> Unit {
    override fun invoke() {
        LogFacade.info("EditProfileClickAction", "kind=$kind open profile edit")
        component.personalViewModel.editing = true
        // 0 is the entry from the personal page, as in the old top bar.
        component.profileEditLauncher?.launch(ProfileEditParam(0))
    }
}
