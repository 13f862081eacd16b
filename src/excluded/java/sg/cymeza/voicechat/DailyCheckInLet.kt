package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.daily.PCS_CheckinPopupReq
import sg.dalvadex.live.protocol.daily.PCS_CheckinPopupRes
import sg.dalvadex.live.protocol.daily.PCS_CheckinPushStsModReq
import sg.dalvadex.live.protocol.daily.PCS_CheckinPushStsModRes
import sg.dalvadex.live.protocol.daily.PCS_ConfirmPopupReq
import sg.dalvadex.live.protocol.daily.PCS_ConfirmPopupRes

/**
 * Each call logs its request, its success and its failure; only the confirm popup also shows a
 * toast when it fails.
 */
object DailyCheckInLet {
  suspend fun getConfirmPopup(): RequestOutcome<PCS_ConfirmPopupRes> {
    val outcome = RequestCallBuilder(PCS_ConfirmPopupReq::class, PCS_ConfirmPopupRes::class).apply {
      request(ConfirmPopupReqLogger)

      resCode(ConfirmPopupResCodeGetter)

      onSuccess(ConfirmPopupSuccessLogger)

      onFail(ConfirmPopupFailToast)
    }.build().sendForOutcome()
    // rewrap the outcome with the typed response
    return when (outcome) {
      is RequestOutcome.Success -> RequestOutcome.Success(outcome.data)
      is RequestOutcome.Failure -> RequestOutcome.Failure(outcome.error)
    }
  }

  /**
   * Unlike the other two calls, no resCode getter is set here.
   */
  suspend fun getCheckinPopup(): RequestOutcome<PCS_CheckinPopupRes> {
    val outcome = RequestCallBuilder(PCS_CheckinPopupReq::class, PCS_CheckinPopupRes::class).apply {
      request(CheckinPopupReqLogger)

      onSuccess(CheckinPopupSuccessLogger)

      onFail(CheckinPopupFailLogger)
    }.build().sendForOutcome()
    // rewrap the outcome with the typed response
    return when (outcome) {
      is RequestOutcome.Success -> RequestOutcome.Success(outcome.data)
      is RequestOutcome.Failure -> RequestOutcome.Failure(outcome.error)
    }
  }

  suspend fun modifyCheckinPushStatus(open: Boolean): RequestOutcome<PCS_CheckinPushStsModRes> {
    val outcome = RequestCallBuilder(PCS_CheckinPushStsModReq::class, PCS_CheckinPushStsModRes::class).apply {
      // open true is sent as oprType 1 and false as 2, and the current uid is filled in.
      request(CheckinPushRequestWriter(open))

      resCode(CheckinPushResCodeGetter)

      onSuccess(CheckinPushSuccessLogger)

      onFail(CheckinPushFailLogger)
    }.build().sendForOutcome()
    // rewrap the outcome with the typed response
    return when (outcome) {
      is RequestOutcome.Success -> RequestOutcome.Success(outcome.data)
      is RequestOutcome.Failure -> RequestOutcome.Failure(outcome.error)
    }
  }
}
