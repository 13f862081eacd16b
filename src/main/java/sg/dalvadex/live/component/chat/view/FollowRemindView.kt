/*
 * Inflates R.layout.i9 into itself and exposes its child views as contentViews. onActionCallback
 * does nothing until a caller assigns it.
 */
package sg.dalvadex.live.component.chat.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.RoomItemViewHolder

class FollowRemindView(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs, 0) {

    val contentViews: RoomItemViewHolder

    var onActionCallback: () -> Unit = {}

    init {
        // The view is inflated without attaching it, then added with addView.
        val view = LayoutInflater.from(context).inflate(
            R.layout.i9,
            this,
            false
        ).also { addView(it) }

        contentViews = RoomItemViewHolder.bind(view)
    }

    companion object {
        const val INITIAL_FLAG = 0
    }
}
