/*
 * A full-screen bottom dialog shown after a report succeeds. insertWholeViewInstead inflates its
 * own layout and binds the confirm button and container into a holder. init then styles the button
 * row and wires the button to dismiss. The window is stretched to fill the screen with immersive
 * flags, and the optional onDismiss callback runs whenever the dialog is dismissed, whatever the
 * trigger.
 */
package sg.dalvadex.live.impeach.report.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout

import sg.ixvalin.live.uidesign.button.UIDesignCommonButton
import sg.ixvalin.live.uidesign.dialog.base.CommonBaseBottomDialog
import sg.cymeza.voicechat.GradientBackgroundConfig
import sg.cymeza.voicechat.ItemViewHolder8
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ScreenUtils
import sg.cymeza.voicechat.ThemeUtils
import sg.cymeza.voicechat.ViewExtensions.setDebouncedClickListener
import sg.cymeza.voicechat.ViewLookup

class ReportSuccessDialog(val onDismiss: (() -> Unit)? = null) : CommonBaseBottomDialog() {

    /**
     * This is assigned only in insertWholeViewInstead. init reads it, so reading it before that
     * assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ItemViewHolder8

    override fun init() {
        // The row gets 20dp rounded corners at the top and bottom and is filled with the theme
        // background colour.
        binding.buttonRow.background = GradientBackgroundConfig().apply {
            shape = GradientDrawable.RECTANGLE
            solidColor = ThemeUtils.BG_COLOR_RES
            topCornerRadius = ScreenUtils.dpToPx(20f)
            bottomCornerRadius = ScreenUtils.dpToPx(20f)
        }.createDrawable()
        // The button only dismisses the dialog. The caller's callback then runs through onDismiss
        // below.
        binding.actionButton.setDebouncedClickListener {
            dismiss()
        }
    }

    override fun insertWholeViewInstead(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        // The base container's background is cleared to transparent before the custom layout is
        // returned in its place.
        dialogContainer?.apply {
            setBackgroundColor(Color.TRANSPARENT)
        }
        val rootView = inflater.inflate(R.layout.d8, container, false)
        // Both views are required. The confirm button is checked first, and whichever view is
        // missing causes a NullPointerException that names its resource id.
        val confirm: UIDesignCommonButton? = ViewLookup.findChild(R.id.confirm, rootView)
        if (confirm != null) {
            val llContainer: LinearLayout? = ViewLookup.findChild(R.id.ll_container, rootView)
            if (llContainer != null) {
                // The inflated root is cast to FrameLayout, so the layout's root element must be
                // one or a ClassCastException follows.
                binding = ItemViewHolder8(rootView as FrameLayout, confirm, llContainer)
                return binding.container
            }
            val missingId: String = rootView.getResources().getResourceName(R.id.ll_container)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val missingId = rootView.getResources().getResourceName(R.id.confirm)
        throw java.lang.NullPointerException("Missing required view with ID: ".plus(missingId))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null saved state means the dialog is being restored, so it closes at once instead
        // of showing again.
        if(null != savedInstanceState){
            dismiss()
            return
        }
        setCanceledOnTouchOutside(true)
    }

    override fun onStart() {
        super.onStart()
        // The window is set to match the parent in both directions. This is done in onStart, after
        // super.onStart, when the dialog's window is available.
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These flags hide the status and navigation bars. With the sticky immersive flag, swiping
        // brings them back only briefly.
        dialog?.window?.decorView?.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The caller's callback runs after the base dismissal handling. When it is null, nothing
        // extra happens.
        onDismiss?.invoke()
    }
}
