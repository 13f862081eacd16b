/*
 * Each click builds a new dialog for replacing a URL in WebTestActivity. It inflates the layout
 * and requires three child views. It then wires the replace button to ReplaceTextClickListener
 * through an InputViewHolder and shows the dialog as cancelable. If any child is missing, it
 * throws instead of showing anything.
 */
package sg.cymeza.voicechat

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import sg.dalvadex.live.debugtool.webview.WebTestActivity

class UrlReplaceDialogOpener(val activity: WebTestActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        val root = activity.layoutInflater.inflate(
            sg.cymeza.voicechat.debug.R.layout.s9,
            null,
            false
        )
        // Id of the view being looked up, reported if it is missing from the layout
        var missingId = sg.cymeza.voicechat.debug.R.id.btn_replace
        // missingId moves ahead before each lookup, so the thrown message names the first view not
        // found. For example, with btn_replace present and et_url missing, it names et_url's
        // resource.
        val btnReplace =
            ViewFinder.findChildViewById(sg.cymeza.voicechat.debug.R.id.btn_replace, root) as Button?
        if (btnReplace != null) {
            missingId = sg.cymeza.voicechat.debug.R.id.et_url
            val etUrl =
                ViewFinder.findChildViewById(sg.cymeza.voicechat.debug.R.id.et_url, root) as AppCompatEditText?
            if (etUrl != null) {
                missingId = sg.cymeza.voicechat.debug.R.id.tv_replace
                val tvReplace =
                    ViewFinder.findChildViewById(sg.cymeza.voicechat.debug.R.id.tv_replace, root) as TextView?
                if (tvReplace != null) {
                    // The layout root must be a LinearLayout, or this cast throws.
                    val linearLayout = root as LinearLayout
                    val inputViewHolder = InputViewHolder(linearLayout, btnReplace, etUrl, tvReplace)

                    btnReplace.setOnClickListener(ReplaceTextClickListener(inputViewHolder))

                    val builder = AlertDialog.Builder(activity)
                    builder.setView(linearLayout)
                    builder.setCancelable(true)
                    builder.create().show()
                    return
                }
            }
        }
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
