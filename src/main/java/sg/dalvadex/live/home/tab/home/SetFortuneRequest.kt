/*
 * Fills a PCS_SetFortuneReq for setFortune. It takes the sequence id from the session status and
 * lists the user attribute keys requested. It attaches a RecContext filled with common app data
 * and then fillReverse, and sets two ext flags to "1". The filled request is logged before
 * sending.
 */
package sg.dalvadex.live.home.tab.home

import com.yy.sdk.protocol.videocommunity.RecContext
import sg.cymeza.voicechat.AppContextHolder
import sg.cymeza.voicechat.SessionManager2
import sg.cymeza.voicechat.YYLog
import sg.dalvadex.live.home.tab.home.proto.PCS_SetFortuneReq

object SetFortuneRequest : (PCS_SetFortuneReq) -> Unit {

    override fun invoke(req: PCS_SetFortuneReq) {
        req.seqId = SessionManager2.getInstance().status
        req.setUserKeys(arrayListOf(
            "nick_name",
            "data1",
            "data2",
            "data5",
            "data6",
            "bigUrl",
            "gender",
            "fortune_id",
            "big_album"
        ))
        val context: RecContext =
            RecContext().apply {
                fillDataCommon(AppContextHolder.getContext())
                fillReverse()
            }
        req.setRecContext(context)
        req.getExt()["key_recommend_version_87036"] = "1"
        req.getExt()["daily_coffee"] = "1"
        YYLog.info("HomeListViewModel", "setFortune, req: $req")
    }
}
