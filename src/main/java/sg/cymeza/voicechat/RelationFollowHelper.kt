package sg.cymeza.voicechat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import sg.dalvadex.live.relation.proto.PCS_AddFollowReq
import sg.dalvadex.live.relation.proto.PCS_AddFollowRes
import sg.dalvadex.live.relation.proto.PCS_DelFollowReq
import sg.dalvadex.live.relation.proto.PCS_DelFollowRes

/** Follows or unfollows one user from the personal page; onDone gets whether the server accepted it. */
object RelationFollowHelper {
    private const val TAG = "RelationFollowHelper"

    fun follow(scope: CoroutineScope, uid: Int, onDone: (Boolean) -> Unit) {
        scope.launch {
            val outcome = ProtoRequest3.Builder(PCS_AddFollowReq::class, PCS_AddFollowRes::class)
                .request {
                    appId = 126
                    myUid = UserInfoHelper.getUid()
                    peerUids = listOf(uid)
                }
                .build()
                .sendForOutcome()
            val resCode = (outcome as? Result4.Success)?.data?.resCode
            LogFacade.info(TAG, "follow $uid resCode: $resCode")
            onDone(resCode == PCS_AddFollowRes.RES_CODE_SUC)
        }
    }

    fun unfollow(scope: CoroutineScope, uid: Int, onDone: (Boolean) -> Unit) {
        scope.launch {
            val outcome = ProtoRequest3.Builder(PCS_DelFollowReq::class, PCS_DelFollowRes::class)
                .request {
                    appId = 126
                    this.uid = UserInfoHelper.getUid()
                    peerUids = listOf(uid)
                }
                .build()
                .sendForOutcome()
            val resCode = (outcome as? Result4.Success)?.data?.resCode
            LogFacade.info(TAG, "unfollow $uid resCode: $resCode")
            onDone(resCode == 0)
        }
    }
}
