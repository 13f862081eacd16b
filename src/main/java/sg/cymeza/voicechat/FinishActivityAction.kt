package sg.cymeza.voicechat

import android.app.Activity

/** Finishes the given activity when invoked. */
class FinishActivityAction(private val activity: Activity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
