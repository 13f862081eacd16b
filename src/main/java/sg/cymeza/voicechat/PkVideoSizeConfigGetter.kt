/*
 * Supplies a settings accessor that returns normalPkVideoSizeConfig from the given
 * LiveLibSettings.
 */
package sg.cymeza.voicechat

import kotlin.jvm.functions.Function1
import sg.dalvadex.live.room.LiveLibSettings

class PkVideoSizeConfigGetter : Function1<LiveLibSettings, Any?> {

    override fun invoke(settings: LiveLibSettings): Any? {
        return settings.normalPkVideoSizeConfig
    }
}
