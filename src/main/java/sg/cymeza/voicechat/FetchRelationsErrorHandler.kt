/*
 * Handles a failed follow-relation page request. It logs the result code and sequence number, then
 * resumes the waiting coroutine with null, so the caller receives null rather than an exception.
 */
package sg.cymeza.voicechat

import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import sg.dalvadex.live.relation.proto.PCS_GetFollowRelationReq
import sg.dalvadex.live.relation.proto.PCS_GetFollowRelationRes

class FetchRelationsErrorHandler(
    val request: ProtoRequest.Builder<PCS_GetFollowRelationReq, PCS_GetFollowRelationRes>,
    val reqSeq: Ref.IntRef,
    val continuation: CancellableContinuation<Triple<IntArray, ByteArray, Map<Int, Byte>>?>
) : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        YYLog.warn(
            "PullUserRelationsController",
            "fetchUserRelationsPage fail resCode ${request.resCodeMapper} seq ${reqSeq.element}}"
        )
        // Resuming a continuation that is already resumed or cancelled would throw, so inactive
        // ones are left alone.
        if (continuation.isActive) {
            continuation.resume(null)
        }
    }
}
