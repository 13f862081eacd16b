/*
 * Returns whatever fixSubUriDupCleanerError gives for the supplied LiveLibSettings.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.room.LiveLibSettings

class SettingsSafeFetcher : Function1<LiveLibSettings, Any?> {
    override fun invoke(settings: LiveLibSettings): Any? {
        return settings.fixSubUriDupCleanerError()
    }
}
