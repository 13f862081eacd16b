package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.svip.PCS_QrySvipColdStartPopUpReq
import sg.dalvadex.live.protocol.svip.PCS_QrySvipColdStartPopUpRes
import sg.dalvadex.live.protocol.svip.PCS_QrySvipInfoReq
import sg.dalvadex.live.protocol.svip.PCS_QrySvipInfoRes

/**
 * SVIP protocol request/response logic.
 */
object SvipRepository {

    /** Queries the SVIP info for the given uid. */
    suspend fun getSvipInfo(uid: Int): Result4<PCS_QrySvipInfoRes> {
        // The request action fills in the uid; the callbacks only log.
        val outcome = ProtoRequest3.Builder(PCS_QrySvipInfoReq::class, PCS_QrySvipInfoRes::class).apply {
            request(SvipInfoRequestAction(uid))
            resCodeMapper = { SvipInfoResCodeGetter(it) as Int }
            successCallback = SvipInfoSuccessLogger
            errorCallback = SvipInfoFailLogger
        }.build6().sendForOutcome()
        // The value is cast to the response type, and the failure error passes through unchanged.
        return when (outcome) {
            is Result4.Success -> Result4.Success(outcome.data)
            is Result4.Error -> Result4.Error(outcome.throwable)
        }
    }

    /** Queries the SVIP cold-start popup for the given uid. */
    suspend fun getSvipColdStartPopUp(uid: Int): Result4<PCS_QrySvipColdStartPopUpRes> {
        // Same flow as getSvipInfo, with the cold-start popup request and response types.
        val outcome = ProtoRequest3.Builder(PCS_QrySvipColdStartPopUpReq::class, PCS_QrySvipColdStartPopUpRes::class).apply {
            request(ColdStartPopUpRequestAction(uid))
            resCodeMapper = { ColdStartPopUpResCodeGetter(it) as Int }
            successCallback = ColdStartPopUpSuccessLogger
            errorCallback = ColdStartPopUpFailLogger
        }.build6().sendForOutcome()
        // A value of another type would throw ClassCastException here rather than become an
        // Error.
        return when (outcome) {
            is Result4.Success -> Result4.Success(outcome.data)
            is Result4.Error -> Result4.Error(outcome.throwable)
        }
    }
}
