package sg.dalvadex.live.personal.primary.components

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/** A system-style tip: title, optional content, a cancel and an OK button; isOk tells on dismiss whether OK was pressed. */
class SystemTipDialogFragment : DialogFragment() {
    var listener: DialogInterface.OnDismissListener? = null
    var isOk = false
        private set

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val builder = AlertDialog.Builder(requireContext())
            .setTitle(args.getString(KEY_TITLE))
            .setNegativeButton(args.getString(KEY_CANCEL)) { _, _ -> isOk = false }
            .setPositiveButton(args.getString(KEY_OK)) { _, _ -> isOk = true }
        val content = args.getString(KEY_CONTENT)
        if (!content.isNullOrEmpty()) {
            builder.setMessage(content)
        }
        return builder.create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDismiss(dialog)
    }

    companion object {
        private const val KEY_TITLE = "title"
        private const val KEY_CONTENT = "content"
        private const val KEY_CANCEL = "cancel"
        private const val KEY_OK = "ok"

        fun newInstance(title: String, content: String, cancel: String, ok: String): SystemTipDialogFragment =
            SystemTipDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_TITLE, title)
                    putString(KEY_CONTENT, content)
                    putString(KEY_CANCEL, cancel)
                    putString(KEY_OK, ok)
                }
            }
    }
}
