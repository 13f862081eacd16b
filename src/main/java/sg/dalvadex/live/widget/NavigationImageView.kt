/*
 * An image view that insets its content by 6dp on every side and stretches the image to fill the
 * remaining area, ignoring its aspect ratio.
 */
package sg.dalvadex.live.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import sg.cymeza.voicechat.DimenUtils

class NavigationImageView(context: Context, attrs: AttributeSet?)
    : AppCompatImageView(context, attrs, 0) {
    init {
        val padding = DimenUtils.dpToPx(6f)
        setPadding(padding, padding, padding, padding)
        scaleType = ImageView.ScaleType.FIT_XY
    }
}
