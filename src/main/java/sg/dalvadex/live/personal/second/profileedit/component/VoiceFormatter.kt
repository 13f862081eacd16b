package sg.dalvadex.live.personal.second.profileedit.component

import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceUtils

/** The voice row's content text for the voice field's edit state (5 = blocked by its ban check). */
object VoiceFormatter {
    fun format(state: Int): String =
        if (state == 5) ResourceUtils.getString(R.string.profile_voice_blocked) else ""
}
