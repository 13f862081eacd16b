/*
 * One Runnable type that picks its action from type and casts target and arg to match it. 1 writes
 * the app profile with arg as a Context. 3 passes arg as a set of uids to every callback of
 * target. Any other value, 2 included, starts voice live on target with arg as the intent. A
 * mismatched cast throws ClassCastException.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.content.Intent
import androidx.profileinstaller.ProfileInstaller
import sg.dalvadex.live.room.prepare.PrepareLiveComponent

class SwitchTask(
    val type: Int,
    val target: Any?,
    val arg: Any?
) : Runnable {
    override fun run() {
        when (type) {
            1 -> {
                ProfileInstaller.writeProfile(arg as Context)
            }
            3 -> {
                val muteUidListener = target as MuteUidListener
                @Suppress("UNCHECKED_CAST")
                val muteUidSet = this.arg as Set<Int>
                for (callback in muteUidListener.listeners) {
                    callback(muteUidSet)
                }
            }
            else -> {
                val component = target as PrepareLiveComponent
                val paramsIntent = arg as Intent
                component.startVoiceLive2(
                    paramsIntent
                )
            }

        }
    }
}
