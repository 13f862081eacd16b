/*
 * When the score view is not flipped, opens the profile of the matched user from the view's
 * context using a ProfileLauncher built with 23.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.home.coffeematch.CoffeeMatchScoreView
import sg.dalvadex.live.home.coffeematch.CoffeeMatchUser

class CoffeeMatchScoreUpdater(
    @JvmField val scoreView: CoffeeMatchScoreView,
    @JvmField val matchUser: CoffeeMatchUser
) : () -> Unit {
    override fun invoke() {
        val sv = scoreView
        // A flipped view ignores the call, so no profile is opened.
        if (sv.isFlipped) return
        val uid = matchUser.user.uid
        val launcher = ProfileLauncher(23)
        launcher.uid = uid
        val context = sv.context
        launcher.start(context)
    }
}
