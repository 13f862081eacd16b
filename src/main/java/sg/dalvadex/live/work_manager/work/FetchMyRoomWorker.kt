/*
 * Refreshes the signed-in user's room list through the prepare controller and turns the listener
 * outcome into the base worker's success or failure. Visitors skip the request and complete
 * successfully at once.
 */
package sg.dalvadex.live.work_manager.work

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.LoginStateManager
import sg.cymeza.voicechat.RoomAccessor
import sg.cymeza.voicechat.RoomListener
import sg.cymeza.voicechat.YYLog
import sg.dalvadex.live.collocation.workers.AbsVisibleStrategyWorker

class FetchMyRoomWorker(ctx: Context, params: WorkerParameters) :
    AbsVisibleStrategyWorker(ctx, params) {

    override fun getWorkName(): String {
        return "FETCH_MY_ROOM"
    }

    override fun doStartWork() {
        if (LoginStateManager.instance.isVisitor()) {
            LogFacade.debug(TAG, "startWork skipped for visitor")
            // Sets the future directly and returns, so neither listener callback runs for
            // visitors.
            mFuture.set(ListenableWorker.Result.success())
            return
        }
        YYLog.info(TAG, "startWork")
        RoomAccessor.getPrepareController()
            .fetchRoomList(false, object : RoomListener.Listener {
                // The first progress callback counts as success, and its uid and time arguments
                // are ignored.
                override fun onProgress(uid: Long, timeA: Long) {
                    onWorkSuccess()
                }

                override fun onError(error: Int) {
                    onWorkFailed()
                }
            })
    }

}
