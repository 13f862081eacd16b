/*
 * Handles the boolean result of an audio-post check. True runs the confirmation callback at once;
 * false shows a two-button dialog whose message is one string resource formatted with another.
 */
package sg.cymeza.voicechat

import androidx.fragment.app.FragmentActivity
import sg.cymeza.voicechat.core.base.DialogBuilder

class AudioPostResultHandler(
    val activity: FragmentActivity,
    val onConfirmed: () -> Unit
) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        if (result) {
            onConfirmed.invoke()
            return
        }
        val message = AppUtils.getContext2().getString(
            R.string.a_b,
            AppUtils.getContext2().getString(R.string.a_l)
        )
        val builder = DialogBuilder(activity, "PostAudioHelper")
        builder.message(message)
        builder.positiveText(R.string.dw)
        builder.negativeText(R.string.cr)
        // The positive button gets a new DialogActionHandler, not onConfirmed, so a false result
        // never runs the confirmation callback from here.
        builder.onPositiveClick = DialogActionHandler()
        builder.build().show(activity.supportFragmentManager)
    }
}
