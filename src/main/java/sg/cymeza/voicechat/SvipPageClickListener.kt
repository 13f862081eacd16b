/*
 * Each click opens PrivilegeActivity on a fixed SVIP page address, started from the clicked view's
 * context.
 */
package sg.cymeza.voicechat

import android.view.View
import sg.dalvadex.live.svip.view.PrivilegeActivity

class SvipPageClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        val url =
            "https://static.svip.example/live/pages/other/svip/index.html"
        val context = v.context
        PrivilegeActivity.Launcher.start(context, url)
    }
}
