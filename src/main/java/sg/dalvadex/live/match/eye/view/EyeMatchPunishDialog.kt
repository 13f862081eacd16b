package sg.dalvadex.live.match.eye.view

import android.os.Bundle
import sg.ixvalin.live.uidesign.dialog.base.CommonBaseDialog
import sg.dalvadex.live.component.endpage.LivePunishDialog

/** The ban notice shown when eye matching is refused for a punished user: the app's punish dialog over the server's ban info. */
object EyeMatchPunishDialog {

    /** [info] holds the punish fields by the punish dialog's keys (punish_type, start_time, end_time, appeal_url...). */
    @JvmStatic
    fun create(info: Map<String, *>): CommonBaseDialog {
        val args = Bundle()
        for ((key, value) in info) {
            if (value != null) args.putString(key, value.toString())
        }
        return LivePunishDialog().apply { arguments = args }
    }
}
