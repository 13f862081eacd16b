/*
 * Runs a block once the anchor Space has been laid out, by posting a SpaceLocationChecker that
 * shares this object's pending flag and location buffer. Nothing is posted unless the host
 * activity is a live CompatBaseActivity.
 */
package sg.cymeza.voicechat

import android.widget.Space

class AnchorPositioner {
    @JvmField var pending = false
    @JvmField val location = IntArray(2)
    fun runWhenAttached(needsRetry: Boolean, anchorView: Space, block: () -> Unit) {
        val activity = ViewUtils2.findActivity(anchorView) as? CompatBaseActivity<*>
        if (activity == null || activity.isFinishingOrDestroyed()) return
        anchorView.post(SpaceLocationChecker(activity, this, anchorView, needsRetry, block))
    }
}
