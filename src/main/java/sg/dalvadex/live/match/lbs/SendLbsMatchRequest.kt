/*
 * Sends one adventure match request built from the filter settings held in LbsMatchProtoManager's
 * state, then logs the server reply or the error. Nothing is sent unless the state is SUCCESS with
 * a non-null, enabled config.
 */
package sg.dalvadex.live.match.lbs

import com.yy.sdk.protocol.videocommunity.RecContext
import sg.cymeza.voicechat.AppContext2
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.LogHelper2
import sg.cymeza.voicechat.ProtoRequest3
import sg.cymeza.voicechat.Result4
import sg.cymeza.voicechat.SessionManager2
import sg.cymeza.voicechat.YYLog
import sg.dalvadex.live.match.lbs.proto.PCS_CallAdventureMatchReq
import sg.dalvadex.live.match.lbs.proto.PCS_CallAdventureMatchRes

internal object SendLbsMatchRequest {

    /**
     * 按当前的匹配筛选设置（年龄、性别）发送 LBS 匹配请求，仅在状态为 SUCCESS 且已开启时发送
     */
    suspend fun send() {
        // A null live data value returns silently, without the ignore log below.
        val (state, config) = LbsMatchProtoManager.stateLiveData.value ?: return
        if (state != LbsMatchProtoManager.LbsMatchLoadState.SUCCESS || config == null || !config.isEnabled) {
            LogFacade.info("LbsMatchProtoManager", "doSendLbsMatchRequest ignore, invalid state")
            return
        }
        val builder = ProtoRequest3.Builder(
            PCS_CallAdventureMatchReq::class, PCS_CallAdventureMatchRes::class
        )
        builder.request {
            // The sequence id comes from the session manager's status value.
            this.setSeqId(SessionManager2.getInstance().status)
            this.setRecContext(RecContext().apply {
                fillDataCommon(AppContext2.getContext())
                fillReverse()
            })
            // Filters go into the ext map as strings; for example, minAge 18 and maxAge 30 become
            // "18" and "30".
            ext["min_age"] = config.minAge.toString()
            ext["max_age"] = config.maxAge.toString()
            ext["gender_filter"] = config.genderFilter.toString()
            YYLog.info("LbsMatchProtoManager", "sendLbsMatchRequest, req: $this")
        }
        val req = builder.build()
        // Both outcomes are only logged; a failure is neither retried nor rethrown here.
        when (val outcome = req.sendForOutcome()) {
            is Result4.Success<*> -> {
                YYLog.info(
                    "LbsMatchProtoManager", "sendLbsMatchRequest res: ${outcome.data}"
                )
            }

            is Result4.Error -> {
                LogHelper2.logWithPrefix("sendLbsMatchRequest exception: ", outcome.throwable.message, "LbsMatchProtoManager")
            }
        }
    }
}
