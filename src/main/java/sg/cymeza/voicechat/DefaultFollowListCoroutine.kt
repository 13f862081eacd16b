/*
 * Asks the server for recommended anchors of a given gender and follows the uids it returns. fetch
 * builds the request through ProtoRequest3.Builder, fills it with FollowListRequestBuilder, and
 * wires the result-code getter, success handler and failure logger before sending it. On a success
 * code, the handler adds all returned uids in one follow call, launched on the global app scope.
 */
package sg.cymeza.voicechat

import com.yy.sdk.protocol.userinfo.PCS_RecommendAchorListReq
import com.yy.sdk.protocol.userinfo.PCS_RecommendAchorListRes
import kotlinx.coroutines.launch
import java.util.Locale

suspend fun DefaultFollowListCoroutine.fetch(gender: String) {
    val allowData = ProtoRequest3.Builder(PCS_RecommendAchorListReq::class, PCS_RecommendAchorListRes::class)
        .request(
            FollowListRequestBuilder(
                gender
            )
        )
        .apply {
            resCodeMapper = FollowListResCodeGetter
            successCallback = FollowListSuccessHandler
            errorCallback = FollowListFailureLogger
        }
        .build()
    allowData.sendForOutcome()
}

internal object FollowListResCodeGetter : (PCS_RecommendAchorListRes) -> Int {
    override fun invoke(res: PCS_RecommendAchorListRes): Int {
        return res.resCode
    }
}

internal class FollowListRequestBuilder(private val gender: String) :
    (PCS_RecommendAchorListReq) -> Unit {

    override fun invoke(request: PCS_RecommendAchorListReq) {
        // seqId is set from the request's own seq() before the other fields are filled.
        request.seqId = request.seq()
        val countryCode = CountryCodeUtil.resolveCountryCode(AppUtils.getApplication(), true)
        request.countryCode = countryCode
        // Gender and the device language go in the ext map, not in typed fields.
        request.ext["gender"] = gender
        request.ext["language"] = Locale.getDefault().language
        YYLog.info("DefaultFollowManager#", "getDefaultFollowList req: countryCode = $countryCode")
    }
}

internal object FollowListFailureLogger : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        YYLog.error("DefaultFollowManager#", "getDefaultFollowList proto fail res: $error")
    }
}

internal object FollowListSuccessHandler : (PCS_RecommendAchorListRes) -> Unit {
    override fun invoke(res: PCS_RecommendAchorListRes) {
        YYLog.info("DefaultFollowManager#", "getDefaultFollowList proto success res: $res")
        // Both 0 and 200 count as success. Any other code is only logged above.
        if (res.resCode == 0 || res.resCode == 200) {
            AppScope.global.launch {
                val param = AddFollowParam.Builder().apply { uids.addAll(res.uids) }.build()
                FollowManager.addFollow(param, null)
            }
        }
    }
}

object DefaultFollowListCoroutine
