/*
 * A bottom input dialog: it shows a titled text field with a live "length / limit" counter, passes
 * the entered text to confirmAction, and lets cancelAction veto closing. insertWholeViewInstead
 * inflates the layout and builds the binding, and the other methods depend on it. init then sets
 * up the views, and onStart focuses the field and forces the keyboard open. Each dismissal path
 * hides the keyboard first. Both callbacks return true to keep the dialog open.
 */
package sg.dalvadex.live.room.detail

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton
import sg.ixvalin.live.uidesign.dialog.base.CommonBaseBottomDialog
import sg.cymeza.voicechat.AppContext
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.RoomInputDialogBinding
import sg.cymeza.voicechat.ViewBindingHelper

/**
 * limitLength sets both the input filter and the counter's denominator, and inputHeight above 0
 * switches the field to a fixed-height, multi-line box. The default callbacks return false, so the
 * dialog closes.
 */
class RoomInputDialog(
    val title: String = "",
    val defaultText: String = "",
    val hintText: String = "",
    val limitLength: Int = 20,
    val inputHeight: Int = 0,
    val confirmAction: (text: String) -> Boolean = { _ -> false },
    val cancelAction: () -> Boolean = { false },
) : CommonBaseBottomDialog() {
    // Assigned only in insertWholeViewInstead. Any use before that (init, onStart, hideKeyboard)
    // throws UninitializedPropertyAccessException.
    private lateinit var binding: RoomInputDialogBinding

    // The keyboard is hidden before super.dismiss so the field's window token is still valid.
    override fun dismiss() {
        hideKeyboard()
        super.dismiss()
    }

    override fun dismissAllowingStateLoss() {
        hideKeyboard()
        super.dismissAllowingStateLoss()
    }

    // A touch outside asks cancelAction first. A true result keeps the dialog showing.
    override fun dismissByOutside() {
        if (!cancelAction.invoke()) {
            super.dismissByOutside()
        }
    }

    private fun hideKeyboard() {
        val imm = AppContext.context().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.editText.windowToken, 0)
    }

    public override fun init() {
        binding.titleView.text = title
        binding.confirmButton.setOnClickListener { onConfirmClick(this, it) }
        binding.cancelIcon.setOnClickListener {
            if (!cancelAction.invoke()) {
                dismiss()
            }
        }

        binding.editText.hint = hintText
        // LengthFilter also applies to setText below, so a defaultText longer than limitLength is
        // cut to the limit.
        binding.editText.filters = arrayOf(InputFilter.LengthFilter(limitLength))
        // The watcher is added before setText so the counter already reflects defaultText. For
        // example, "hello" with limit 20 shows "5 / 20".
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                val length = p0?.toString()?.length ?: 0
                binding.inputNumView.text = "$length / $limitLength"
                // The counter switches to the first color only when the text reaches exactly
                // limitLength. The filter keeps it from going above that.
                binding.inputNumView.setTextColor(if (length == limitLength) -52378 else -3815475)
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        })
        binding.editText.setText(defaultText)
        // This puts the cursor after the prefilled text. An empty field needs no move.
        if (defaultText.isNotEmpty()) {
            binding.editText.setSelection(binding.editText.length())
        }

        // 开放高度自定义
        if (inputHeight > 0) {
            // Changing layoutParams in place needs requestLayout to take effect.
            binding.editText.layoutParams.height = inputHeight
            binding.editText.isSingleLine = false
            binding.editText.gravity = Gravity.TOP
            binding.editText.requestLayout()
        }
    }

    override fun insertWholeViewInstead(inflater: LayoutInflater, container: ViewGroup?): View? {
        setCanceledOnTouchOutside(true)
        setWholeViewClickable(true)

        // missingId is advanced before each lookup, so the exception below names the first absent
        // view. If tv_input_num is absent, it reports that ID.
        val view = inflater.inflate(R.layout.da, container, false)
        var missingId = R.id.btn_confirm
        val confirmButton = ViewBindingHelper.findChildViewById(R.id.btn_confirm, view) as UIDesignCommonButton?
        if (confirmButton != null) {
            missingId = R.id.edit_input_content
            val editText = ViewBindingHelper.findChildViewById(R.id.edit_input_content, view) as EditText?
            if (editText != null) {
                missingId = R.id.iv_cancel
                val cancelIcon = ViewBindingHelper.findChildViewById(R.id.iv_cancel, view) as ImageView?
                if (cancelIcon != null) {
                    val root = view as ConstraintLayout
                    missingId = R.id.tv_input_num
                    val inputNumView = ViewBindingHelper.findChildViewById(R.id.tv_input_num, view) as TextView?
                    if (inputNumView != null) {
                        missingId = R.id.tv_input_title
                        val titleView = ViewBindingHelper.findChildViewById(R.id.tv_input_title, view) as TextView?
                        if (titleView != null) {
                            binding = RoomInputDialogBinding(root, confirmButton, editText, cancelIcon, inputNumView, titleView)
                            // Colour 0 is fully transparent, so only the inflated layout is
                            // visible.
                            rootView?.setBackgroundColor(0)
                            return binding.root
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The frameless, translucent, title-less theme must be set here in onCreate, before the
        // dialog is built.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.setGravity(Gravity.BOTTOM)
        // The keyboard is kept visible and the window resizes, so the bottom-anchored field stays
        // above the keyboard.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // The field must hold focus before showSoftInput, because the input method attaches to the
        // focused view.
        binding.editText.requestFocus()
        val imm = AppContext.context().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(binding.editText, InputMethodManager.SHOW_FORCED)
    }

    companion object {
        /** The confirm button: hands the text to confirmAction and closes unless it returns true. */
        @JvmStatic
        fun onConfirmClick(dialog: RoomInputDialog, v: View?) {
            val text = dialog.binding.editText.text?.toString() ?: ""
            if (!dialog.confirmAction(text)) {
                dialog.dismiss()
            }
        }
    }
}
