package sg.cymeza.voicechat

import android.view.View
import sg.dalvadex.live.personal.primary.components.PersonalNewBlockComponent
import sg.dalvadex.live.room.controllers.micconnect.sessionmodel.invite.InviteSessionModel

/**
 * Dispatches on kind: 6 is the invite session's mic-stop handler, 4 the profile block state
 * observer. Target and p1 must have the types the kind casts to.
 */
class MultiActionFunction3(
    private val target: Any,
    val kind: Int,
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? = when (kind) {
        6 -> InviteSessionModel.handleMicStop3(target as InviteSessionModel, p1 as MicStopData)
        4 -> {
            target as PersonalNewBlockComponent; p1 as Result3
            // Only an error whose code is this profile's user id reveals the blocked page.
            if (p1 is Result3.Error && p1.code == target.userId) {
                target.support.config.beenBlock.root.visibility = View.VISIBLE
            }
            Unit
        }
        else -> throw IllegalArgumentException("unknown kind $kind")
    }
}
