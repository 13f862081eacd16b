/*
 * Three suspending calls for the daily check-in feature. Each one builds a ProtoRequest3 from a
 * request and response class pair and attaches the small callback objects defined alongside it. It
 * then sends the request and returns a Result4 that carries the typed response or the throwable.
 * Only the confirm popup and push-status calls set a resCodeMapper; the check-in popup call sets
 * none. All three log on failure, and only the confirm popup call also shows a toast.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.daily.PCS_CheckinPopupReq
import sg.dalvadex.live.protocol.daily.PCS_CheckinPopupRes
import sg.dalvadex.live.protocol.daily.PCS_CheckinPushStsModReq
import sg.dalvadex.live.protocol.daily.PCS_CheckinPushStsModRes
import sg.dalvadex.live.protocol.daily.PCS_ConfirmPopupReq
import sg.dalvadex.live.protocol.daily.PCS_ConfirmPopupRes

object DailyCheckInLet {
  suspend fun getConfirmPopup(): Result4<PCS_ConfirmPopupRes> {
    val outcome = ProtoRequest3.Builder(PCS_ConfirmPopupReq::class, PCS_ConfirmPopupRes::class).apply {
      // The request hook only logs, so the confirm popup request goes out with whatever fields the
      // builder gave it.
      request(ConfirmPopupReqLogger)

      resCodeMapper = ConfirmPopupResCodeGetter

      successCallback = ConfirmPopupSuccessLogger

      errorCallback = ConfirmPopupFailToast
    }.build().sendForOutcome()
    // rewrap the outcome with the typed response
    return when (outcome) {
      is Result4.Success -> Result4.Success(outcome.data)
      is Result4.Error -> Result4.Error(outcome.throwable)
    }
  }

  suspend fun getCheckinPopup(): Result4<PCS_CheckinPopupRes> {
    val outcome = ProtoRequest3.Builder(PCS_CheckinPopupReq::class, PCS_CheckinPopupRes::class).apply {
      request(CheckinPopupReqLogger)

      successCallback = CheckinPopupSuccessLogger

      errorCallback = CheckinPopupFailLogger
    }.build().sendForOutcome()
    // rewrap the outcome with the typed response
    return when (outcome) {
      is Result4.Success -> Result4.Success(outcome.data)
      is Result4.Error -> Result4.Error(outcome.throwable)
    }
  }

  /**
   * open goes to CheckinPushRequestWriter, which turns it into oprType 1 or 2 and adds the current
   * uid.
   */
  suspend fun modifyCheckinPushStatus(open: Boolean): Result4<PCS_CheckinPushStsModRes> {
    val outcome = ProtoRequest3.Builder(PCS_CheckinPushStsModReq::class, PCS_CheckinPushStsModRes::class).apply {
      request(CheckinPushRequestWriter(open))

      resCodeMapper = CheckinPushResCodeGetter

      successCallback = CheckinPushSuccessLogger

      errorCallback = CheckinPushFailLogger
    }.build().sendForOutcome()
    // rewrap the outcome with the typed response
    return when (outcome) {
      is Result4.Success -> Result4.Success(outcome.data)
      is Result4.Error -> Result4.Error(outcome.throwable)
    }
  }
}
