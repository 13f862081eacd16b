/*
 * Sends one request and on success maps three scene configs into ImpeachConfigManager under keys
 * 1, 4 and 5, and single reasons under keys 2 and 3. On failure only the throwable is logged.
 * isFetchingConfig is set back to false after either outcome.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.CoroutineScope
import sg.dalvadex.live.impeach.proto.PCS_GetImpeachConfigReq
import sg.dalvadex.live.impeach.proto.PCS_GetImpeachConfigRes

/** Coroutine body that fetches the impeach report config and stores it by scene. */
class ImpeachConfigFetcher(private val arity: Int, private val completion: Any?) : suspend CoroutineScope.() -> Unit {

    /**
     * The scope is not used, and all the work is done in invokeSuspend.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        invokeSuspend()
    }

    suspend fun invokeSuspend() {
        YYLog.info("ImpeachConfigManager", "fetchImpeachConfig")
        val outcome = ProtoRequest3.Builder(PCS_GetImpeachConfigReq::class, PCS_GetImpeachConfigRes::class)
            .request(ImpeachConfigRequestBuilder)
            .build()
            .sendForOutcome()
        when (outcome) {
            is Result4.Success -> {
                val res: PCS_GetImpeachConfigRes = outcome.data
                LogFacade.info("ImpeachConfigManager", "queryImpeachConfig onSuccess res=$outcome")
                ImpeachConfigManager.saveImpeachScene(1, ImpeachDataMapper.toSceneData(res.liveSceneConf))
                ImpeachConfigManager.saveImpeachScene(4, ImpeachDataMapper.toSceneData(res.meSceneConf))
                ImpeachConfigManager.saveImpeachScene(5, ImpeachDataMapper.toSceneData(res.eyeMatchSceneConf))
                // Only the first reason of each post/comment scene is kept
                if (res.tiebaPostSceneConf.reasons.isNotEmpty()) {
                    ImpeachConfigManager.saveImpeachReason(2, ImpeachDataMapper.toReasonData(res.tiebaPostSceneConf.reasons[0]))
                }
                if (res.tiebaCommentSceneConf.reasons.isNotEmpty()) {
                    ImpeachConfigManager.saveImpeachReason(3, ImpeachDataMapper.toReasonData(res.tiebaCommentSceneConf.reasons[0]))
                }
            }
            is Result4.Error -> YYLog.info("ImpeachConfigManager", "queryImpeachConfig onFailure ${outcome.throwable}")
        }
        // This runs after both the Success branch and the Error branch.
        ImpeachConfigManager.isFetchingConfig = false
    }
}
