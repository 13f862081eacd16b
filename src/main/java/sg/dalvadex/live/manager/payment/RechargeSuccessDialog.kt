/*
 * Bottom dialog shown after a recharge. It reports the success event when initialised and builds
 * its own root view from dialog_recharge_success. The view is used only if both required children
 * are found, and it is then sized to full width and 212 dp high. Otherwise it throws, naming the
 * first missing child.
 */
package sg.dalvadex.live.manager.payment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import sg.ixvalin.live.uidesign.dialog.base.CommonBaseBottomDialog
import sg.cymeza.voicechat.DimenUtils
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ShapeConstraintViewHolder
import sg.cymeza.voicechat.ViewBindingUtils
import sg.dalvadex.live.pkd.ShapeConstraintLayout

class RechargeSuccessDialog : CommonBaseBottomDialog() {

    private var binding: ShapeConstraintViewHolder? = null

    override var enableWholeViewLp: Boolean = true

    override fun init() {
        // Runs on init, so each time the dialog is set up it sends one recharge-success report.
        WalletReporter.reportRechargeSuccess()
    }

    override fun insertWholeViewInstead(inflater: LayoutInflater, container: ViewGroup?): View {
        this.setCanceledOnTouchOutside(true)
        this.setWholeViewClickable(true)
        val rootView: View = inflater.inflate(R.layout.dialog_recharge_success, container, false)
        // id of the first required child view that is missing
        var missingId = R.id.iv_success
        if (ViewBindingUtils.findChildViewById<ImageView>(R.id.iv_success, rootView) != null) {
            missingId = R.id.tv_content
            if (ViewBindingUtils.findChildViewById<TextView>(R.id.tv_content, rootView) != null) {
                // The layout's root must be a ShapeConstraintLayout, or this cast throws.
                val shapeConstraintLayout = rootView as ShapeConstraintLayout
                this.binding = ShapeConstraintViewHolder(shapeConstraintLayout)
                // Replaces the inflated params with full width and a fixed 212 dp height,
                // converted to pixels for the device.
                shapeConstraintLayout.setLayoutParams(
                    ConstraintLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        DimenUtils.dpToPx(212)
                    )
                )
                return shapeConstraintLayout
            }
        }
        // Reached only when a required child is missing. Its resource name goes into the exception
        // message.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
