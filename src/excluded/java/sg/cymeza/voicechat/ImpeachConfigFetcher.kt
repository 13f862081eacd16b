package sg.cymeza.voicechat

import sg.dalvadex.live.impeach.proto.PCS_GetImpeachConfigReq
import sg.dalvadex.live.impeach.proto.PCS_GetImpeachConfigRes

class ImpeachConfigFetcher {

    /**
     * Stores the report config by scene id: 1 live, 4 me and 5 eye match get a whole scene, while
     * 2 and 3 get a single reason.
     */
    suspend fun invokeSuspend() {
        YYLog.info("ImpeachConfigManager", "fetchImpeachConfig")
        val outcome = RequestBuilder.instance.create(
            PCS_GetImpeachConfigReq::class,
            PCS_GetImpeachConfigRes::class
        )
            .request(ImpeachConfigRequestBuilder())
            .build()
            .sendForOutcome()
        // A failure is only logged; nothing is saved on that path.
        outcome
            .onSuccess {
                val res: PCS_GetImpeachConfigRes = it
                LogFacade.info("ImpeachConfigManager", "queryImpeachConfig onSuccess res=$outcome")
                ImpeachConfigManager.saveImpeachScene(
                    1,
                    ImpeachDataMapper.toSceneData(res.liveSceneConf)
                )
                ImpeachConfigManager.saveImpeachScene(
                    4,
                    ImpeachDataMapper.toSceneData(res.meSceneConf)
                )
                ImpeachConfigManager.saveImpeachScene(
                    5,
                    ImpeachDataMapper.toSceneData(res.eyeMatchSceneConf)
                )
                // Only the first reason of each post/comment scene is kept
                if (res.tiebaPostSceneConf.reasons.isNotEmpty()) {
                    ImpeachConfigManager.saveImpeachReason(
                        2,
                        ImpeachDataMapper.toReasonData(res.tiebaPostSceneConf.reasons[0])
                    )
                }
                if (res.tiebaCommentSceneConf.reasons.isNotEmpty()) {
                    ImpeachConfigManager.saveImpeachReason(
                        3,
                        ImpeachDataMapper.toReasonData(res.tiebaCommentSceneConf.reasons[0])
                    )
                }
            }
            .onFailure { err: RequestError? ->
                YYLog.info("ImpeachConfigManager", "queryImpeachConfig onFailure $err")
            }
        // Runs after either outcome, whether the request succeeded or failed.
        ImpeachConfigManager.isFetchingConfig = false
    }
}
