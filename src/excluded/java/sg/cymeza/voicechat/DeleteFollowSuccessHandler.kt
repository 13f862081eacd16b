/*
 * Handles a delete-follow response. It logs and reports the response, and on result code 0 or 200
 * it updates FollowStateCache for each unfollowed uid, queues background database tasks and
 * broadcasts a notify-delete-follow intent inside the app's package. The callback gets the
 * response code whether or not the code counts as success.
 */
package sg.cymeza.voicechat

import android.content.Intent

import java.util.ArrayList

import kotlin.Unit
import kotlin.jvm.functions.Function1

import sg.cymeza.voicechat.core.task.AppExecutors
import sg.cymeza.voicechat.core.task.TaskType
import sg.dalvadex.live.relation.RelationReport
import sg.dalvadex.live.relation.proto.PCS_DelFollowRes

class DeleteFollowSuccessHandler(
    @JvmField val request: DelFollowParam,
    @JvmField val callback: DeleteFollowCallback?
) : Function1<PCS_DelFollowRes, Unit> {
    override fun invoke(res: PCS_DelFollowRes) {
        ActionReportRunnable.report("deleteFollowDirectly")

        LogStringFormat.appendAndLog(
            StringConcat.of("deleteFollow proto success res ", res.uid, "  appid: ", res.appId, " rescode: "),
            res.resCode,
            "DeleteFollowController"
        )

        RelationReport.INSTANCE.reportDelFollow(request)

        val resCode = res.resCode
        if (resCode == 0 || resCode == 200) {
            val uids = request.uids
            val followStateCache = FollowStateCache.getInstance()
            if (uids.isNotEmpty()) {
                val states = followStateCache.states
                if (uids.size == 1) {
                    val uid = uids[0]
                    val state = states[uid]
                    // A uid with no cached state gets a plain delete task; state 1 becomes 2 and
                    // gets a pending-delete task; any other state is removed from the cache and a
                    // cancel task runs.
                    if (state == null) {
                        AppExecutors.get().execute(TaskType.BACKGROUND, DeleteFollowDbTask(uid))
                    } else if (state.toInt() == 1) {
                        states[uid] = 2
                        AppExecutors.get().execute(TaskType.BACKGROUND, PendingDeleteFollowTask(uid))
                    } else {
                        states.remove(uid)
                        AppExecutors.get().execute(TaskType.BACKGROUND, CancelFollowStateTask(uid))
                    }
                } else {
                    // With several uids, state-1 entries are handled one by one as in the single
                    // case, while uncached and other-state uids are collected and deleted in one
                    // batch; e.g. uids [5,6,7] with states {5:1, 6:3} give a pending task for 5
                    // and a batch of [6,7].
                    val remaining = ArrayList<Int>(uids.size)
                    for (uid in uids) {
                        val state = states[uid]
                        if (state != null) {
                            if (state.toInt() == 1) {
                                states[uid] = 2
                                AppExecutors.get().execute(TaskType.BACKGROUND, PendingDeleteFollowTask(uid))
                                continue
                            }
                            states.remove(uid)
                        }
                        remaining.add(uid)
                    }
                    if (remaining.isNotEmpty()) {
                        AppExecutors.get().execute(TaskType.BACKGROUND, BatchDeleteFollowTask(remaining))
                    }
                }
            }
            // Setting the package limits delivery of the broadcast to receivers in this app.
            val intent = Intent("sg.cymeza.voicechat.action.NOTIFY_DELETE_FOLLOW")
            ServiceGlobals.appContext.let {
                intent.`package` = it.packageName
                it.sendBroadcast(intent)
            }
        }

        callback?.onResult(res.resCode)
    }
}
