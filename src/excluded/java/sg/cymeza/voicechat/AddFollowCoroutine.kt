/*
 * Sends one add-follow protocol request and passes its outcome to the caller's success or failure
 * lambda. run() hands three private function objects to a ProtoRequest builder: one fills in the
 * request, one handles the response and one handles errors. The request filler writes two shared
 * Ref cells, and the success handler reads the boolean one to decide whether to drop uids the
 * server reported as failed. On success the handler updates the follow cache for resCode 0,
 * reports the follow, calls back, and then schedules a background broadcast.
 */
package sg.cymeza.voicechat

import kotlin.jvm.internal.Ref
import sg.cymeza.voicechat.core.task.AppExecutors
import sg.cymeza.voicechat.core.task.TaskType
import sg.dalvadex.live.relation.RelationReport
import sg.dalvadex.live.relation.proto.PCS_AddFollowReq
import sg.dalvadex.live.relation.proto.PCS_AddFollowRes
import sg.dalvadex.live.room.RoomHelper

class AddFollowCoroutine(
    private val controller: AddFollowParam,
    private val onSuccess: (PCS_AddFollowRes) -> Unit,
    private val onFailure: (Throwable) -> Unit
) {
    suspend fun run() {
        // Set from the request's "filter_black" extra. When it is true, the success handler
        // removes any uid listed in the response's failUids.
        val isStayTimeReported = Ref.BooleanRef()
        val seqIdContainer = Ref.IntRef()
        val f = ProtoRequest.RequestBuilder(PCS_AddFollowReq::class, PCS_AddFollowRes::class)

        // Request building logic
        f.request(AddFollowRequestBuilder(controller, isStayTimeReported, seqIdContainer))

        // Success callback
        f.successCallback = AddFollowSuccessHandler(controller, isStayTimeReported, onSuccess)

        // Error callback
        f.errorCallback = AddFollowErrorHandler(onFailure)

        val request = f.build()
        request.execute()
    }

    // Request builder
    private class AddFollowRequestBuilder(
        private val controller: AddFollowParam,
        private val isStayTimeReported: Ref.BooleanRef,
        private val seqIdContainer: Ref.IntRef
    ) : (PCS_AddFollowReq) -> Unit {
        override fun invoke(req: PCS_AddFollowReq) {
            // Basic configuration
            req.appId = 126
            req.fromSource = 0
            req.myUid = CurrentUser.safeUid()
            req.peerUids = controller.uids

            // Additional data
            req.ext.apply {
                // The host uid and room id are added to ext only while the room session is valid.
                if (RoomHelper.getSessionState().isValid()) {
                    put("hostUid", RoomHelper.getSessionState().ownerUid().toString())
                    put("roomId", RoomHelper.getSessionState().roomId().toString())
                }
                // The interceptor runs after the room fields are added, so it can overwrite or add
                // ext entries, including "filter_black", before the flag below is read.
                controller.reqInterceptor?.invoke(req)
            }

            // Only the exact string "1" sets the flag. A missing key compares unequal and leaves
            // it false.
            isStayTimeReported.element = req.ext["filter_black"] == "1"
            seqIdContainer.element = req.seqId

            // Logging
            LogHelper.appendAndLog(
                StringBuilder("addFollow req: uid list: ").append(req.peerUids).append("  uid ").append(req.myUid)
                    .append(" from source: ").append(req.fromSource).append("  ext : ").append(req.ext)
                    .append(" seq :"),
                req.seqId,
                "AddFollowController"
            )
        }
    }

    // Success handler
    private class AddFollowSuccessHandler(
        private val controller: AddFollowParam,
        private val isStayTimeReported: Ref.BooleanRef,
        private val onSuccess: (PCS_AddFollowRes) -> Unit
    ) : (PCS_AddFollowRes) -> Unit {
        override fun invoke(res: PCS_AddFollowRes) {
            AppLog.info("AddFollowController", "addFollow proto success res: $res")
            if (controller.postResult) {
                UiThreadRunner.post(com.appsflyer.f(res, 2))
            }
            val followUids = Ref.ObjectRef<List<Int>>()
            followUids.element = controller.uids
            // Example: uids [1,2,3] with failUids containing key 2 gives followUids [1,3]. With
            // the flag false, all three uids are kept.
            if (this.isStayTimeReported.element) {
                followUids.element = controller.uids.filterNot { res.failUids.containsKey(it) }
            }
            // The cache is touched only for resCode 0. A uid whose cached relation is 2 is stored
            // as 1, and any other value is stored as 0.
            if (res.resCode == 0) {
                val followCache = FollowCache.getInstance()
                if (followUids.element.isNotEmpty()) {
                    for (uid in followUids.element) {
                        val relation = if (followCache.getRelation(uid) == 2) 1 else 0
                        followCache.relationMap.put(uid, relation.toByte())
                    }
                }
            }
            // Reporting and onSuccess run for every resCode, so callers must check res.resCode
            // themselves.
            RelationReport.reportAddFollow(controller)
            onSuccess(res)
            if (res.resCode == 0) {
                // The broadcast gets the same possibly filtered uid list, and is queued on the
                // background executor only for resCode 0.
                AppExecutors.getInstance().execute(TaskType.BACKGROUND, FollowAddBroadcastTask(followUids))
            }
        }
    }

    // Error handler
    private class AddFollowErrorHandler(
        private val onFailure: (Throwable) -> Unit
    ) : (Throwable) -> Unit {
        /**
         * Logs the error and then forwards it unchanged to onFailure.
         */
        override fun invoke(e: Throwable) {
            AppLog.error("AddFollowController", "addFollow proto fail res: $e")
            onFailure.invoke(e)
        }
    }
}
