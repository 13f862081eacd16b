package sg.cymeza.voicechat

import androidx.lifecycle.Observer
import sg.dalvadex.live.personal.primary.components.PersonalNewBlockComponent

/** Profile report events for the block panel (kind 3): an event about the shown user refreshes the panel. */
class SwitchedCallback(private val component: PersonalNewBlockComponent, private val kind: Int) : Observer<UserReportProfileEvent> {
    override fun onChanged(value: UserReportProfileEvent) {
        if (value.uid == component.userId) {
            component.updateReportVisibility("profileEvent")
        }
    }
}
