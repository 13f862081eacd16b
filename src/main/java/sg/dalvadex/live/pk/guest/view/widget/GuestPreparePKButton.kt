/*
 * A clickable ready button that inflates its layout into itself and is marked ready as soon as it
 * is built, despite the false initializer. Prepare clicks go to the listener set on the whole
 * view.
 */
package sg.dalvadex.live.pk.guest.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import sg.cymeza.voicechat.GuestPreparePkGuestReadyBinding

class GuestPreparePKButton(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs, 0) {

    var isReady: Boolean = false

    val binding: GuestPreparePkGuestReadyBinding = GuestPreparePkGuestReadyBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    init {
        isReady = true
    }

    /** [listener] gets the clicks on the prepare button. */
    fun setOnPrepareClickListener(listener: OnClickListener) {
        setOnClickListener(listener)
    }
}
