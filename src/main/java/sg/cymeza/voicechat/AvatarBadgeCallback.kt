package sg.cymeza.voicechat

import sg.dalvadex.live.living.OnlineLivingReporter

/** A tap on an avatar's live badge (which enters the room): reported as a click for the badge's source. */
class AvatarBadgeCallback(private val uid: Int, private val source: String) : () -> Unit {
    override fun invoke() {
        OnlineLivingReporter.reportClick(uid, source)
    }
}
