/*
 * Builds a CommonWebDialog from a WebDialog entry and shows it on the host's fragment manager,
 * keeping it in webDialog. The dialog is cancelable, fits the full screen, has zero corner radius,
 * and closes on load error or on a touch outside. dialogQueue holds WebDialog entries, and
 * showDialog neither reads nor changes it.
 */
package sg.cymeza.voicechat

import java.util.LinkedList
import sg.dalvadex.live.web.CommonWebDialog

class WebDialogManager(@JvmField val mActivityWrapper: ComponentHost) {
    @JvmField
    var webDialog: CommonWebDialog? = null
    @JvmField
    val dialogQueue: LinkedList<WebDialog> = LinkedList()

    fun showDialog(curDialog: WebDialog) {
        val radius = 0
        val componentHostBuilder = CommonWebDialog.Builder()
        componentHostBuilder.navStyle = curDialog.themeStyle
        componentHostBuilder.radius = radius
        componentHostBuilder.url = curDialog.url
        componentHostBuilder.showType = curDialog.windowType
        componentHostBuilder.cancelable = true
        componentHostBuilder.transparent = curDialog.isTransParent
        componentHostBuilder.fitFullScreen = true
        componentHostBuilder.dismissOnLoadError = true
        componentHostBuilder.canceledOnTouchOutside = true
        val dialog = componentHostBuilder.build()
        // The listener receives both the shown entry and this manager.
        dialog.dismissListener = WebDialogDismissListener2(curDialog, this)
        // Each call overwrites webDialog, and an earlier dialog is not dismissed here.
        webDialog = dialog
        dialog.show(mActivityWrapper.getFragmentManager(), "WebDialogShowManager")
    }
}
