/*
 * Sends one mutual count request for the given uid and reports the outcome to an optional
 * IndexListener. A success code passes the count to onIndexSelected, while other result codes and
 * request errors go to onIndexChanged. fetch suspends until sendForOutcome returns, and launchIn
 * wraps it for callers that cannot suspend.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import sg.dalvadex.live.relation.proto.PCS_GetMutualBiuCountReq
import sg.dalvadex.live.relation.proto.PCS_GetMutualBiuCountRes

class FriendCountFetcher(private val uid: Int, private val listener: IndexListener?) {
    suspend fun fetch() {
        val builder = ProtoRequest3.Builder(PCS_GetMutualBiuCountReq::class, PCS_GetMutualBiuCountRes::class)
        builder.request { val req = this
            req.appId = 126
            req.myUid = uid
            YYLog.info("RelationCountController", "fetchFriendCount req $req")
        }

        builder.successCallback = { res: PCS_GetMutualBiuCountRes ->
            ThreadLogger.logThread("fetchFriendCount")
            YYLog.info("RelationCountController", "fetchFriendCount suc $res")
            if (res.resCode == 0 || res.resCode == 200) {
                listener?.onIndexSelected(res.count)
            } else {
                listener?.onIndexChanged(res.resCode)
            }
        }

        // A failure that arrives as a throwable is reported with the fixed code 13 rather than a
        // server result code.
        builder.errorCallback = { ctx: Throwable ->
            YYLog.error("RelationCountController", "fetchFriendCount fail ${ctx}")
            listener?.onIndexChanged(13)
        }

        val s = builder.build()
        s.sendForOutcome()
    }

    /** Runs [fetch] on [scope]; for Java callers, which cannot call the suspend function. */
    fun launchIn(scope: CoroutineScope): Job = scope.launch { fetch() }
}
