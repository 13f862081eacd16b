/*
 * Calls fixEmptyPPkPushInMatch on the given settings and returns its result.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.room.LiveLibSettings

class EmptyPushFixer : Function1<LiveLibSettings, Any?> {
    override fun invoke(p1: LiveLibSettings): Any {
        return p1.fixEmptyPPkPushInMatch()
    }
}
