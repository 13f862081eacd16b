/*
 * Drag callback for the hang-up tip: it keeps a dragged child inside its owner layout and, on
 * release, restyles the tip for the side the child lands on.
 */
package sg.cymeza.voicechat

import android.view.View
import android.widget.ImageView
import sg.ixvalin.live.draghelper.CommonDragLayout
import sg.dalvadex.live.room.handup.HangUpTipComponent

class HangUpDragCallback(val draggableOwner: CommonDragLayout, val hangUpTipComponent: HangUpTipComponent) : CommonDragLayout.DragCallback() {

    /**
     * Negative dx gives 0, a dx that would push the child past the owner's right edge gives the
     * last fitting offset, and any other dx gives -1; e.g. owner 1000 px, child 200 px: dx 900
     * gives 800, dx 300 gives -1.
     */
    override fun getDragOffset(child: View, dx: Float): Float {
        if (dx < 0) {
            return 0.0f
        }
        return if (dx + child.width > draggableOwner.width) {
            (draggableOwner.width - child.width).toFloat()
        } else -1.0f
    }

    override fun onViewReleased(releasedChild: View) {
        // Compares the child's center with the owner's center using integer halves; a center
        // exactly on the middle counts as left (a2n, 10 dp start margin), the right side gets a2o
        // with 4 dp.
        if (releasedChild.x + releasedChild.measuredWidth / 2 <= draggableOwner.measuredWidth / 2) {
            hangUpTipComponent.hangUpBgView?.setImageResource(R.drawable.a2n)
            hangUpTipComponent.warningView?.let { warningView: ImageView ->
                ViewUtils2.setStartMargin(ScreenUtils.dpToPx(10), warningView)
            }
        } else {
            hangUpTipComponent.hangUpBgView?.setImageResource(R.drawable.a2o)
            hangUpTipComponent.warningView?.let { warningView: ImageView ->
                ViewUtils2.setStartMargin(ScreenUtils.dpToPx(4), warningView)
            }
        }
    }
}
