/*
 * Observer that maps an OwnerState to a status badge and an avatar click action. None hides the
 * badge, while Online and Living show it with their own drawable, and only Living gives the avatar
 * a debounced click carrying the state.
 */
package sg.cymeza.voicechat

import android.view.View
import sg.ixvalin.live.image.YYNormalImageView
import sg.dalvadex.live.personal.primary.components.PersonStatusComponent

class StatusImageBinder(
    val statusIcon: YYNormalImageView,
    val avatarImage: YYNormalImageView,
    val statusComponent: PersonStatusComponent
) : (Any) -> Unit {
    override fun invoke(value: Any) {
        // The cast is unchecked: any other value type throws ClassCastException.
        val state = value as OwnerState
        statusIcon.visibility = if (state is OwnerState.None) View.GONE else View.VISIBLE
        when (state) {
            is OwnerState.None -> {
                // Every state resets the avatar's click action, so it follows the latest state; only
                // a live owner opens the room.
                avatarImage.setOnClickListener(null)
            }
            is OwnerState.Online -> {
                statusIcon.setImageResource(R.drawable.a8d)
                avatarImage.setOnClickListener(null)
            }
            is OwnerState.Living -> {
                statusIcon.setImageResource(R.drawable.wc)
                setDebouncedClickListener(avatarImage, ClickActionLambda(1, statusComponent, state))
            }
        }
    }
}
