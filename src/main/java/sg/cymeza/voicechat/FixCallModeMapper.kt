/*
 * Maps LiveLibSettings to its fixCallModeMultilineError flag.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.room.LiveLibSettings

class FixCallModeMapper : (LiveLibSettings) -> Boolean {
    override fun invoke(t: LiveLibSettings): Boolean {
        return t.fixCallModeMultilineError()
    }
}
