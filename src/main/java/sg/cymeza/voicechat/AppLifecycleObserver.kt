/*
 * On every activity pause, hands that activity first to the primary and then to the secondary
 * service held in AppGlobals2.
 */
package sg.cymeza.voicechat

import android.app.Activity

class AppLifecycleObserver : EmptyActivityCallbacks() {
    override fun onActivityPaused(activity: Activity) {
        AppGlobals2.primaryService.trackActivity(activity)
        AppGlobals2.secondaryService.trackActivity(activity)
    }
}
