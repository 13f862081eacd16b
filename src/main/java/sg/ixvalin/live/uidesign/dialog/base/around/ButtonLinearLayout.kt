/*
 * A LinearLayout that appends a batch of child views in one pass, then asks for a single layout.
 */
package sg.ixvalin.live.uidesign.dialog.base.around

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import sg.cymeza.voicechat.FirebaseReporter

class ButtonLinearLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    fun addViews(views: ArrayList<View>) {
        if (FirebaseReporter.isEmptyCollection(views)) {
            return
        }
        views.forEach {
            // Index -1 appends at the end, and the true flag suppresses a layout request per
            // child, which is why requestLayout follows the loop.
            addViewInLayout(it, -1, it.layoutParams, true)
        }
        requestLayout()
    }
}
