/*
 * Restarts MainActivity in a fresh task from the fragment's activity and ignores the string
 * argument; if the fragment has no activity, it does nothing.
 */
package sg.cymeza.voicechat

import android.content.Intent
import sg.dalvadex.live.MainActivity
import sg.dalvadex.live.debugtool.setting.view.BaseSettingFragment

class RestartMainLambda(@JvmField val boundRef: BaseSettingFragment) : (String) -> Unit {
    override fun invoke(p1: String) {
        val ctx = boundRef.activity
        if (ctx != null) {
            val intent = Intent(ctx, MainActivity::class.java)
            // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            ctx.startActivity(intent)
            // The old activity is finished only after the new task has been started.
            ctx.finish()
        }
    }
}
