/*
 * A stateless singleton function that returns the resCode of a room-theme resource-list response.
 */
package sg.cymeza.voicechat

import kotlin.jvm.functions.Function1
import sg.dalvadex.live.protocol.theme.PCS_QryRoomThemeResourceListRes

object ResCodeGetter : Function1<PCS_QryRoomThemeResourceListRes, Any?> {
    override fun invoke(data: PCS_QryRoomThemeResourceListRes): Any? {
        return data.resCode
    }
}
