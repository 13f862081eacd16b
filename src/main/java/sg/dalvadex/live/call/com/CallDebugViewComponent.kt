/*
 * Inflates the call screen's debug panel from its stub and checks that the debug text and drag
 * container exist. It restores the text's last saved position from the "app_status" preferences,
 * then shows the drag container and registers a drag callback built from this component. Each
 * TickerViewModel tick is then mirrored into the text, with all of this done once in the
 * initializer.
 */
package sg.dalvadex.live.call.com

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import sg.ixvalin.live.draghelper.CommonDragLayout
import sg.cymeza.voicechat.CallDebugDragCallback
import sg.cymeza.voicechat.DragPanelViews
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.PrefsProvider
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.TickerViewModel
import sg.cymeza.voicechat.ActivityCallBinding
import sg.cymeza.voicechat.ViewBindingUtils
import sg.cymeza.voicechat.ViewModelHelper2
import sg.cymeza.voicechat.ViewModelOwner
import sg.dalvadex.live.call.StartCallParam

class CallDebugViewComponent(
    lifecycleProvider: LifecycleProvider,
    parentBinding: ActivityCallBinding,
    callParam: StartCallParam?
) : BaseCallViewComponent(lifecycleProvider, callParam) {

    val debugPanelBinding: DragPanelViews

    init {
        val view = parentBinding.debugInfoPanel.inflate()
        val root = view as ConstraintLayout
        // missingId follows the lookups so the exception names the first absent view, and the drag
        // container is searched only once the debug text has been found.
        var missingId = R.id.debugInfo
        val debugInfoView = ViewBindingUtils.findChildViewById(R.id.debugInfo, view) as TextView?
        val dragContainer = if (debugInfoView != null) {
            missingId = R.id.dragContainer
            ViewBindingUtils.findChildViewById(R.id.dragContainer, view) as CommonDragLayout?
        } else {
            null
        }
        if (debugInfoView == null || dragContainer == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(missingId))
            )
        }
        debugPanelBinding = DragPanelViews(root, debugInfoView, dragContainer)

        // The view model store comes from the store owner, or from the activity when there is none
        val tickerViewModel: TickerViewModel by ViewModelHelper2.lazyViewModel(
            this,
            TickerViewModel::class,
            { ((fragment ?: getActivity()!!) as ViewModelOwner).viewModelStore },
            null
        )
        val sp = PrefsProvider.getPreferences("app_status")
        val lastPos = sp.getLong("key_call_debug_panel_last_position", 0L)
        // A stored 0 counts as no saved position. For x=100 and y=250 the stored value is (100 shl
        // 32) + 250: shr 32 gives 100, and toInt keeps the low 32 bits, 250.
        if (lastPos != 0L) {
            // The saved position keeps x in the high 32 bits and y in the low bits
            debugInfoView.x = (lastPos shr 32).toFloat()
            debugInfoView.y = lastPos.toInt().toFloat()
        }

        dragContainer.visibility = View.VISIBLE
        dragContainer.callbacks.add(CallDebugDragCallback(this))
        tickerViewModel.ticks.observe(this) {
            // A null tick sets null text, which a TextView shows as empty.
            debugInfoView.text = it?.toString()
        }
    }

}
