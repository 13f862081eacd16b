/*
 * Predicate over LiveLibSettings that returns its filter1v1MatchResultWhenInLine setting.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.room.LiveLibSettings

class MatchResultFilter : Function1<LiveLibSettings, Boolean> {
    override fun invoke(p1: LiveLibSettings): Boolean {
        return p1.filter1v1MatchResultWhenInLine()
    }

}
