/*
 * Layout that inflates its item view as a child and binds it together with the two arrow image
 * views it must contain, failing fast if either is absent.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout

class PopArrowLayout : ConstraintLayout {

    val binding: SeatItemBinding

    var arrowOffset: Float = 0f
    constructor(context: Context) : super(context, null, 0) {
        val inflate = LayoutInflater.from(context).inflate(R.layout.i8, this, false)
        this.addView(inflate)
        // The top arrow is looked up only when the first arrow exists, so when both are missing
        // the error names iv_pop_arrow.
        val arrow = ViewBindingUtils.findChildViewById(R.id.iv_pop_arrow, inflate) as ImageView?
        val arrowTop = if (arrow != null) {
            ViewBindingUtils.findChildViewById(R.id.iv_pop_arrow_top, inflate) as ImageView?
        } else {
            null
        }
        if (arrow == null || arrowTop == null) {
            val missingId = if (arrow == null) R.id.iv_pop_arrow else R.id.iv_pop_arrow_top
            val resourceName = inflate.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // The cast requires the inflated root to be a LinearLayout; any other root throws
        // ClassCastException.
        binding = SeatItemBinding(inflate as LinearLayout, arrow, arrowTop)
    }

}
