/*
 * Builds a bottom-sheet guide dialog and wires its two buttons. insertWholeViewInstead inflates
 * the layout, checks that the required children exist and fills binding. init then reads binding,
 * so it relies on insertWholeViewInstead having run first, or the lateinit access throws. The
 * close image only dismisses the dialog, while the action button runs callback first and then
 * dismisses.
 */
package sg.dalvadex.live.match.eye.streaming

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import sg.ixvalin.live.uicustom.layout.rounded.RoundAllCornerConstraintLayout
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton
import sg.ixvalin.live.uidesign.dialog.base.CommonBaseBottomDialog
import sg.cymeza.voicechat.ButtonLayoutHolder
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ViewBindingHelper

class AvatarGuideDialog : CommonBaseBottomDialog() {

    /**
     * Set by the caller before showing; when it is null the action button just dismisses.
     */
    var callback: (() -> Unit)? = null

    private lateinit var binding: ButtonLayoutHolder
    override fun init() {
        initTransparentBackground()
        binding.imageView.setOnClickListener {
            dismiss()
        }
        binding.actionButton.setOnClickListener {
            callback?.invoke()
            dismiss()
        }
    }

    override fun insertWholeViewInstead(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        // attachToRoot is false, so the inflated root is handed back to the base dialog instead of
        // being added to container here.
        val view = inflater.inflate(R.layout.ce, container, false)
        //任一子View缺失时抛出异常
        val btnConfirm = ViewBindingHelper.findChildViewById(R.id.btn_confirm, view) as UIDesignCommonButton?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btn_confirm))
        val ivClose = ViewBindingHelper.findChildViewById(R.id.iv_close, view) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.iv_close))
        // The guide image, content and title views are only checked for presence; binding does not
        // keep them.
        ViewBindingHelper.findChildViewById(R.id.iv_guide, view) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.iv_guide))
        ViewBindingHelper.findChildViewById(R.id.tv_content, view) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_content))
        ViewBindingHelper.findChildViewById(R.id.tv_title, view) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_title))
        // Throws ClassCastException if the layout's root is any other view type.
        val root = view as RoundAllCornerConstraintLayout
        binding = ButtonLayoutHolder(root, btnConfirm, ivClose)
        return root
    }
}
