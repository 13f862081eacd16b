/*
 * Fills in a room theme resource list request by setting its anchorUid from this object, then logs
 * the request.
 */
package sg.cymeza.voicechat

import kotlin.Unit
import kotlin.jvm.functions.Function1
import sg.dalvadex.live.protocol.theme.PCS_QryRoomThemeResourceListReq

/**
 * 为房间主题资源列表请求填入主播 uid
 * @param anchorUid Int
 */
class ThemeRequestInit(val anchorUid: Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        (p1 as PCS_QryRoomThemeResourceListReq).apply {
            // The qualified this is needed because both the request and this class have an
            // anchorUid.
            this.anchorUid = this@ThemeRequestInit.anchorUid
        }.also {
            YYLog.info("MultiRoomAtmosphereRepo", "getMultiRoomThemeListNew req = $it")
        }
    }
}
