/*
 * On each click, builds a cancelable dialog from a layout with a URL field and two check buttons.
 * The buttons are wired to white-list and black-list check listeners that share one binding.
 * Required views are looked up in order, and id tracks the current lookup so that a missing view
 * raises NullPointerException naming that resource.
 */
package sg.cymeza.voicechat

import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import sg.cymeza.voicechat.debug.R
import sg.dalvadex.live.debugtool.webview.WebTestActivity

class WebTestDialogClickListener(val activity: WebTestActivity) : android.view.View.OnClickListener {

    override fun onClick(view: android.view.View?) {
        val activity = activity
        val inflate = activity.getLayoutInflater().inflate(R.layout.s8, null as android.view.ViewGroup?, false)
        // id always holds the view now being looked up. For example, a missing et_url leaves id at
        // R.id.et_url, so the throw below names it.
        var id = R.id.btn_check_black
        val btnCheckBlack = ViewLookup.findChildViewById(R.id.btn_check_black, inflate) as Button?
        if (btnCheckBlack != null) {
            id = R.id.btn_check_white
            val btnCheckWhite = ViewLookup.findChildViewById(R.id.btn_check_white, inflate) as Button?
            if (btnCheckWhite != null) {
                id = R.id.et_url
                val etUrl = ViewLookup.findChildViewById(R.id.et_url, inflate) as AppCompatEditText?
                if (etUrl != null) {
                    val root = inflate as LinearLayout
                    val binding = WebUrlCheckBinding(root, btnCheckBlack, btnCheckWhite, etUrl)

                    btnCheckWhite.setOnClickListener(WhiteListCheckClickListener(binding))
                    btnCheckBlack.setOnClickListener(BlackListCheckClickListener(binding))

                    AlertDialog.Builder(activity).setView(root).setCancelable(true).show()
                    return
                }
            }
        }
        val resourceName = inflate.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
