/*
 * A function adapter that calls fixPkRecoverFlagError on the settings and returns its result.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.room.LiveLibSettings

class PkRecoverFlagFixer : Function1<LiveLibSettings, Any?> {
    override fun invoke(config: LiveLibSettings): Any? {
        return config.fixPkRecoverFlagError()
    }
}
