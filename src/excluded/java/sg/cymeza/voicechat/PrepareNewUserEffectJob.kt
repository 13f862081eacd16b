/*
 * Logs an enqueue message, waits one second, then reads the current token and a string resource.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.delay
import sg.dalvadex.live.component.common.AudienceLiveCommonComponent

class PrepareNewUserEffectJob {
    suspend fun run() {
        logInfo(AudienceLiveCommonComponent.TAG, "prepareNewUserEffect: Enqueue effect")
        delay(1000L)
        TokenHolder.getTokenOrEmpty()
        NewResourceUtils.getString(R.string.zw)
    }

}
