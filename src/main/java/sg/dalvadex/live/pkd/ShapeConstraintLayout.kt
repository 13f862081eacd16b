/*
 * At construction, sets the background to the gradient drawable that CoroutineAwaiter builds from
 * the XML attributes, keeping ConstraintLayout's default when the result is null.
 */
package sg.dalvadex.live.pkd

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import sg.cymeza.voicechat.CoroutineAwaiter

class ShapeConstraintLayout(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {
    init {
        CoroutineAwaiter.createGradientDrawable(context, attrs)?.let { background = it }
    }
}
