/*
 * Shows a bottom dialog for entering one line of text, with a title, a character counter, a clear
 * button, and cancel and confirm buttons. insertWholeViewInstead inflates the layout and builds
 * binding, throwing if a required child is missing. init then fills in the texts, the length
 * filter and the listeners, and onStart focuses the field and shows the keyboard after a delay.
 * The cancel, confirm and outside-touch paths call the matching action first and dismiss only when
 * it returns false. Both dismiss overrides hide the keyboard first.
 */
package sg.ixvalin.live.uidesign.dialog.input

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import sg.ixvalin.live.uidesign.dialog.base.CommonBaseBottomDialog
import sg.cymeza.voicechat.AppContext2
import sg.cymeza.voicechat.AppUtils4
import sg.cymeza.voicechat.ChatInputBinding2
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ThreadUtils2
import sg.cymeza.voicechat.ViewBindingHelper

/**
 * Returning true from confirmAction or cancelAction keeps the dialog open, while the defaults
 * return false, so the dialog closes.
 */
class CommonInputDialog(
    val title: String = "",
    val defaultText: String = "",
    val hintText: String = "",
    val limitLength: Int = 20,
    val confirmText: String = try {
        /**
         * Each default label is read through NewResourceUtils, and if that throws, the same
         * resource id is read through AppUtils4.
         */
        NewResourceUtils.getString(R.string.ail)
    } catch (e: Exception) {
        AppUtils4.getString2(R.string.ail)
    },
    val cancelText: String = try {
        NewResourceUtils.getString(R.string.aik)
    } catch (e: Exception) {
        AppUtils4.getString2(R.string.aik)
    },
    val confirmAction: ((editText: String) -> Boolean) = { false },
    val cancelAction: (() -> Boolean) = { false },
) : CommonBaseBottomDialog() {

    // Assigned only in insertWholeViewInstead. hideKeyboard, init and onStart read it, so calling
    // them earlier throws UninitializedPropertyAccessException.
    private lateinit var binding: ChatInputBinding2


    override fun dismiss() {
        hideKeyboard()
        super.dismiss()
    }

    override fun dismissAllowingStateLoss() {
        hideKeyboard()
        super.dismissAllowingStateLoss()
    }

    // A touch outside also goes through cancelAction, so returning true there keeps the dialog
    // showing.
    override fun dismissByOutside() {
        if (!cancelAction.invoke()) {
            super.dismissByOutside()
        }
    }

    // Uses the input field's window token, and flag 0 passes no hide options.
    private fun hideKeyboard() {
        (AppContext2.getContext()
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
            binding.inputField.windowToken,
            0
        )
    }

    private fun onCancelClicked(v: View) {
        if (!cancelAction.invoke()) {
            dismiss()
        }
    }

    // Passes the current text, or an empty string when text is null, and dismisses only if
    // confirmAction returns false.
    private fun onConfirmClicked(v: View) {
        if (!confirmAction.invoke(binding.inputField.text?.toString() ?: "")) {
            dismiss()
        }
    }

    private fun clearInput(v: View) {
        binding.inputField.setText("")
    }

    @SuppressLint("SetTextI18n")
    override fun init() {
        binding.footerView.apply {
            text = title
        }
        binding.titleView.apply {
            setOnClickListener(::onCancelClicked)
            text = cancelText
        }
        binding.subtitleView.apply {
            text = confirmText
            setOnClickListener(::onConfirmClicked)
        }
        binding.inputField.apply {
            hint = hintText
            // Replacing the filters array caps input at limitLength characters, so the counter
            // never goes past the limit.
            filters = arrayOf(
                InputFilter.LengthFilter(
                    limitLength
                )
            )
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                // For example, with limitLength 20 and "abc" typed, the counter reads "3 / 20" in
                // the second color, the clear button is visible, and at 20 characters the first
                // color is used.
                override fun afterTextChanged(s: Editable?) {
                    val count = s?.toString()?.length ?: 0
                    binding.countView.text = "$count / $limitLength"
                    binding.avatarView.visibility = if (count > 0) View.VISIBLE else View.GONE
                    binding.countView.setTextColor(if (count == limitLength) 0xFFFF3366.toInt() else 0xFFC5C7CD.toInt())
                }
            })
            // The watcher is added before this call, so the default text sets the counter, the
            // clear button and the color on first show.
            setText(defaultText)
        }
        binding.avatarView.apply {
            setOnClickListener(::clearInput)
        }


    }

    // Outside touches cancel the dialog through dismissByOutside, and the whole view is made
    // clickable before the layout is inflated.
    override fun insertWholeViewInstead(inflater: LayoutInflater, root: ViewGroup?): View {
        setCanceledOnTouchOutside(true)
        setWholeViewClickable(true)
        val view = inflater.inflate(R.layout.p0, root, false)
        // id of the child view that is looked up next, reported if it is missing
        var missingId = R.id.edit_input_content
        // Each successful lookup moves missingId to the next id, so a failure names the first
        // absent child; if iv_delete is missing, the message names iv_delete.
        val inputField = ViewBindingHelper.findChildViewById(R.id.edit_input_content, view) as EditText?
        if (inputField != null) {
            missingId = R.id.iv_delete
            val deleteView = ViewBindingHelper.findChildViewById(R.id.iv_delete, view) as ImageView?
            if (deleteView != null) {
                // The inflated root must be a ConstraintLayout, or this cast throws
                // ClassCastException.
                val layout = view as ConstraintLayout
                missingId = R.id.tv_input_cancel
                val cancelView = ViewBindingHelper.findChildViewById(R.id.tv_input_cancel, view) as TextView?
                if (cancelView != null) {
                    missingId = R.id.tv_input_confirm
                    val confirmView = ViewBindingHelper.findChildViewById(R.id.tv_input_confirm, view) as TextView?
                    if (confirmView != null) {
                        missingId = R.id.tv_input_num
                        val numView = ViewBindingHelper.findChildViewById(R.id.tv_input_num, view) as TextView?
                        if (numView != null) {
                            missingId = R.id.tv_input_title
                            val titleView = ViewBindingHelper.findChildViewById(R.id.tv_input_title, view) as TextView?
                            if (titleView != null) {
                                binding = ChatInputBinding2(layout, inputField, deleteView, cancelView, confirmView, numView, titleView)
                                // Makes the base dialog's rootView fully transparent, and does
                                // nothing when rootView is null.
                                rootView?.setBackgroundColor(0x00000000.toInt())
                                return binding.root
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the full package:type/entry name of the missing id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onStart() {
        super.onStart()
        // Waits 400 ms after start, then focuses the input field and shows the keyboard with
        // SHOW_FORCED.
        ThreadUtils2.postDelayed(
            {
                binding.inputField.requestFocus()
                (AppContext2.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
                    binding.inputField,
                    InputMethodManager.SHOW_FORCED
                )
            },
            400
        )
    }

    companion object {
        /** The confirm button's click, as the dispatcher hands it on. */
        @JvmStatic
        fun onConfirmClicked(dialog: CommonInputDialog, v: View?) {
            dialog.onConfirmClicked(v ?: dialog.binding.root)
        }
    }
}
