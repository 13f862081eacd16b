package sg.cymeza.voicechat

import sg.dalvadex.live.impeach.proto.PCS_ImpeachUnBlockRes
import sg.dalvadex.live.room.LiveLibSettings

class SettingsMapper2(private val kind: Int) : Function1<Any?, Any?> {
    // Kind 0 reads an unblock response, any other kind reads a settings flag
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // The input must match the kind; a null or mismatched input throws on the cast.
            0 -> (p1 as PCS_ImpeachUnBlockRes).resCode
            else -> {
                val setting = p1 as LiveLibSettings
                setting.fixStopLineWhenRecvTeamMemberInvite()
            }
        }
    }
}
