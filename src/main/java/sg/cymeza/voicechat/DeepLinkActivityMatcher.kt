/*
 * matches() is true only for a DeepLinkActivity context, and activityClass() returns that class.
 */
package sg.cymeza.voicechat

import android.content.Context
import sg.dalvadex.live.deeplink.DeepLinkActivity

class DeepLinkActivityMatcher: DeepLinkActivityChecker {
    override fun matches(context: Context?): Boolean {
        return context is DeepLinkActivity
    }

    override fun activityClass(): Class<*> {
        return DeepLinkActivity::class.java
    }
}
