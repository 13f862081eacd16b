package sg.cymeza.voicechat

import android.app.Activity

/** Click action of an activity's bar, picked by kind; 3 is the back button, which closes the activity. */
class ActivityClickAction(val activity: Activity, val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 3) {
            activity.finish()
        }
    }
}
