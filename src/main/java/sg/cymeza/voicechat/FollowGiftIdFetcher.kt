/*
 * Sends one request for the follow-gift ID and returns the outcome as a Result4. Four singleton
 * callbacks are attached to the builder before build6: one logs the request, one reads the result
 * code, one logs success and one logs failure. fetchFollowGiftId suspends while sendForOutcome
 * runs.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.gift.PCS_GetFollowGiftIdReq
import sg.dalvadex.live.protocol.gift.PCS_GetFollowGiftIdRes

/**
 * Fetches the follow-gift ID via a protocol request.
 */
object FollowGiftIdFetcher {

    suspend fun fetchFollowGiftId(): Result4<PCS_GetFollowGiftIdRes> {
        val request = ProtoRequest3.Builder(
            PCS_GetFollowGiftIdReq::class,
            PCS_GetFollowGiftIdRes::class
        ).apply {
            this.request(FollowGiftRequestLogger)
            resCodeMapper = FollowGiftResCodeGetter
            successCallback = FollowGiftSuccessLogger
            errorCallback = FollowGiftFailureLogger
        }.build6()

        // Each branch is rebuilt as a new Result4 of the same kind that carries the response data
        // or the throwable unchanged.
        return when (val result = request.sendForOutcome()) {
            is Result4.Success -> Result4.Success(result.data)
            is Result4.Error -> Result4.Error(result.throwable)
        }
    }

    /** Logs the request before sending. */
    private object FollowGiftRequestLogger : Function1<PCS_GetFollowGiftIdReq, Unit> {
        override fun invoke(req: PCS_GetFollowGiftIdReq) {
            YYLog.info("FollowSentGiftLet#", "getFollowGift req = $req")
        }
    }

    /** Extracts the resCode from the response. */
    private object FollowGiftResCodeGetter : Function1<PCS_GetFollowGiftIdRes, Int> {
        /**
         * Supplies the result code that ProtoRequest3 reads from a response; how that code is
         * judged is decided by ProtoRequest3.
         */
        override fun invoke(res: PCS_GetFollowGiftIdRes): Int = res.getResCode()
    }

    /** Logs a successful response. */
    private object FollowGiftSuccessLogger : Function1<PCS_GetFollowGiftIdRes, Unit> {
        override fun invoke(res: PCS_GetFollowGiftIdRes) {
            YYLog.info("FollowSentGiftLet#", "getFollowGift success = $res")
        }
    }

    /** Logs an error response. */
    private object FollowGiftFailureLogger : Function1<Throwable, Unit> {
        override fun invoke(e: Throwable) {
            YYLog.info("FollowSentGiftLet#", "getFollowGift fail = $e")
        }
    }
}
