/*
 * Ties the report-success mask to the live room's lifecycle. On create it snapshots the uids in
 * UserReportManager.getCache(1) and tries to show the mask, calling leaveRoom if it does. It then
 * subscribes handlers that share one ReportMaskManager, the root view and a single
 * ContinueWatchAction. On destroy it compares the cache with that snapshot and posts a
 * UserReportLiveRoomEvent listing uids reported in between. attachParams and detachParams register
 * and remove the component under its own class.
 */
package sg.dalvadex.live.impeach.report.room

import android.view.View
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.BaseCallbacks
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.ServiceRegistry
import sg.cymeza.voicechat.ComponentHost
import sg.cymeza.voicechat.ContinueWatchAction
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.MultiKindCallback
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.ReportPageHelper
import sg.cymeza.voicechat.ReportRoomConfirmAction
import sg.cymeza.voicechat.UserReportLiveRoomEvent
import sg.cymeza.voicechat.UserReportManager
import sg.cymeza.voicechat.UserReportRoomEventObserver
import sg.cymeza.voicechat.UserReportRoomHandler
import sg.cymeza.voicechat.YYLog
import sg.dalvadex.live.LiveVideoBaseActivity
import sg.dalvadex.live.component.bus.ComponentBusEvent
import sg.dalvadex.live.impeach.report.bean.UserReportRoomData
import sg.dalvadex.live.mvvm.BaseMvvmComponent
import sg.dalvadex.live.room.RoomHelper

/**
 * 在这个组件里，做上报蒙层的相关处理。
 */
class UserReportLiveRoomComponent(help: ComponentHelp<*>) :
    BaseMvvmComponent(help),
    BaseCallbacks {

    private val mReportMask = ReportMaskManager(help)
    /**
     * Snapshot taken in onCreate before any observer is registered. onDestroy diffs the cache
     * against it, so filling it any later would hide reports made in between.
     */
    private val mReportedUids = hashSetOf<Long>()

    override fun onCreate(lifecycleOwner: LifecycleProvider) {
        super.onCreate(lifecycleOwner)
        LogFacade.info(TAG, "onCreate() ")

        // 初始化，存起来
        mReportedUids.addAll(UserReportManager.getCache(1))

        // 需要显示上报蒙层时退出房间
        checkAndLeaveRoom()

        // 注册新的观察者，及时处理进房成功事件
        viewModel.observeEvents(
            lifecycleOwner,
            arrayOf(ComponentBusEvent.EVENT_LIVE_ENTER_ROOM_SUCCEED),
            UserReportRoomEventObserver(this)
        )

        // The view is cast to ComponentHost, which throws if it is another type. The same root
        // view and ContinueWatchAction go to both LiveData handlers, so both act on one container.
        val rootView = (view as ComponentHost).findViewById<View>(R.id.fl_rootview)
        val continueWatchAction = ContinueWatchAction(this)

        UserReportManager.profileEvent.observe(
            this,
            UserReportRoomHandler(mReportMask, rootView, continueWatchAction, this)
        )

        UserReportManager.reportConfirmEvent.observe(
            this,
            ReportRoomConfirmAction(mReportMask, rootView, continueWatchAction)
        )

        UserReportManager.reportEvents.observeEvents(this, MultiKindCallback(this, 1))
    }

    override fun onDestroy(pc: LifecycleProvider) {
        super.onDestroy(pc)
        val uidsFromCache = UserReportManager.getCache(1)
        // 本次进房期间新上报的uid
        val newUids = if (mReportedUids == uidsFromCache) {
            emptyList()
        } else {
            (uidsFromCache subtract mReportedUids).toList()
        }
        // An empty list is never posted, so the event fires only when something new was reported
        // during this stay.
        if (newUids.isNotEmpty()) {
            UserReportManager.sendEventBus(UserReportLiveRoomEvent(true, newUids))
        }
    }

    override fun attachParams(iComponentManager: ServiceRegistry) {
        iComponentManager.register(UserReportLiveRoomComponent::class.java,
            this)
    }

    override fun detachParams(iComponentManager: ServiceRegistry) {
        iComponentManager.remove(UserReportLiveRoomComponent::class.java)
    }

    fun leaveRoom() {
        YYLog.info(TAG, "leaveRoom() ")
        // The activity is touched only with a valid session, and the cast to LiveVideoBaseActivity
        // throws if the host activity is another type.
        if (RoomHelper.getSessionState().isValid) {
            val activity = view.activity
            (activity as LiveVideoBaseActivity).setCommonComponentFlag(false)
        }
    }

    /**
     * 显示了上报成功蒙层就退出房间
     */
    fun checkAndLeaveRoom() {
        // A freshly constructed UserReportRoomData is passed. showReportSuccessMaskIfNeed returns
        // false when its isValid() fails or its owner and room ids differ from the session, and
        // leaveRoom is then skipped.
        val reportRoomData = UserReportRoomData()

        if (mReportMask.showReportSuccessMaskIfNeed(reportRoomData, (view as ComponentHost).findViewById<View>(R.id.fl_rootview))) {
            leaveRoom()
        }
    }

    /**
     * Opens the report page for this room's owner (scene 1), with the room id, as the report mask
     * does.
     */
    fun showReport() {
        val session = RoomHelper.getSessionState()
        YYLog.info(TAG, "showReport() owner:${session.ownerUid()}, room:${session.roomId()}")
        // The session's owner uid is converted to Long, and the room id is sent as a string under
        // EXT_ROOM_ID.
        ReportPageHelper.start(1, session.ownerUid().toLong(), mapOf("EXT_ROOM_ID" to session.roomId().toString()))
    }

    companion object {
        private const val TAG = "UserReportLiveRoomComponent"
    }

}
