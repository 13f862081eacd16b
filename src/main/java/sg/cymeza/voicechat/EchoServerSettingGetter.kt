/*
 * Reads the useNewEchoServer flag from LiveLibSettings as a function value.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.room.LiveLibSettings

class EchoServerSettingGetter : Function1<LiveLibSettings, Boolean> {

    override fun invoke(config: LiveLibSettings): Boolean {
        return config.useNewEchoServer()
    }
}
