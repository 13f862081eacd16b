/*
 * Keeps optional references to an ID label and three icons and, during construction, queues an
 * init task that receives this controller; a refresh runnable and an update listener are also
 * built with this controller, and updateIdLabel fills and toggles the label.
 */
package sg.cymeza.voicechat

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

class IdLabelController(
    livePageAdapter: LiveVideoPagerAdapter,
    val activityWrapper: ComponentHost
) {
    var idLabel: TextView? = null
    var leftIcon: ImageView? = null
    var centerIcon: ImageView? = null
    var rightIcon: ImageView? = null

    val refreshRunnable = DispatchRunnable19(this, 3)

    init {
        Initializer.submit(IdLabelInitTask(this, 0))
    }

    val updateListener = ReturnTimeoutTask(this, 3)

    // --- Public API ---
    fun updateIdLabel(show: Boolean) {
        // Visible only if show is true or the label already holds text, and the display ID is
        // non-empty; show false on an empty label gives GONE, and hiding keeps the old text in
        // place.
        idLabel?.let { label ->
            val visible =
                if (show || !TextUtils.isEmpty(label.text)) {
                    if (!TextUtils.isEmpty(SeatConfig.getInstance().displayId)) {
                        label.text = "ID:" + SeatConfig.getInstance().displayId
                        true
                    } else {
                        false
                    }
                } else {
                    false
                }
            label.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }
}
