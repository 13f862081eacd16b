package sg.cymeza.voicechat

import sg.dalvadex.live.personal.second.profileedit.component.ProfileBirthComponent

/** Hands the date picked in the profile's birthday dialog to the birthday component. */
class BirthdayPickerCallback(private val component: ProfileBirthComponent) : (Int, Int, Int, Boolean) -> Unit {
    override fun invoke(year: Int, month: Int, day: Int, showPrivate: Boolean) {
        component.onDateSet(year, month, day)
    }
}
