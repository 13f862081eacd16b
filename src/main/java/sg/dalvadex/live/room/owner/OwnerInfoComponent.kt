/*
 * Serves as the room's AudienceComponent: it registers itself in the ServiceRegistry, handles five
 * component-bus events and drives a RoomDetailViewModel that the MultiRoomEntryView it builds then
 * renders. When the room is entered, it seeds ownerInfo with basic owner data from RoomDataManager
 * and schedules a full owner fetch 3 seconds later. If the viewer is the owner, it also starts mic
 * stat collection and a cover check. Follow state is kept current through a FollowCache listener
 * added in setUpListeners, and onDestroy removes that listener, the live video callback, the
 * pending fetch and the stat callback. detailViewModel is assigned in init only when the host
 * returns an activity, yet every other member reads it.
 */
package sg.dalvadex.live.room.owner

import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProviders
import com.opensource.svgaplayer.control.CommonSvgaView
import sg.ixvalin.live.image.YYNormalImageView
import sg.cymeza.voicechat.AudienceComponent
import sg.cymeza.voicechat.BaseViewModel
import sg.cymeza.voicechat.GiftUtils
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.ServiceRegistry
import sg.cymeza.voicechat.ComponentHost
import sg.cymeza.voicechat.CoverUploadViewModel
import sg.cymeza.voicechat.Event
import sg.cymeza.voicechat.FollowCache
import sg.cymeza.voicechat.GiftCardBinding
import sg.cymeza.voicechat.RoomDataManager
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MainHandler2
import sg.cymeza.voicechat.MicControllerFactory
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.RelationFetchCallback
import sg.cymeza.voicechat.RoomDetailViewModel
import sg.cymeza.voicechat.UserInfoCallback8
import sg.cymeza.voicechat.UserInfoHelper
import sg.cymeza.voicechat.UserRelationManager
import sg.cymeza.voicechat.ViewFinder
import sg.cymeza.voicechat.YYLog
import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.component.bus.ComponentBusEvent
import sg.dalvadex.live.gift.VGiftInfoBean
import sg.dalvadex.live.manager.live.LiveVideoLet
import sg.dalvadex.live.mvvm.BaseMvvmComponent
import sg.dalvadex.live.protocol.payment.GiveGiftNotificationV3
import sg.dalvadex.live.room.RoomHelper

class OwnerInfoComponent(ky: ComponentHelp<*>) : BaseMvvmComponent(ky), AudienceComponent {

    override fun getUserInfo(): UserInfoStruct? {
        // May return the placeholder built from RoomDataManager on room entry until a full fetch
        // replaces it.
        return detailViewModel.ownerInfo
    }

    override fun requestOwnerInfo() {
        // Asks for relations of the owner uid alone, and the results go to RelationFetchCallback
        // together with the view model.
        val ownerUid = RoomDataManager.getInstance().ownerUid
        val uids = listOf(ownerUid)
        val callback = RelationFetchCallback(ownerUid, detailViewModel)
        UserRelationManager.instance.fetchRelations(uids, callback)
    }

    /**
     * Builds per-session owner stats. The sender's uid is added to uidSet for every gift, but
     * income is added only for gift types GiftUtils knows. For example, vmCost 10 with vGiftCount
     * 3 adds 30 to giftIncome.
     */
    override fun onGiftReceived(giftNotify: GiveGiftNotificationV3) {
        val stat = detailViewModel.getChatService()
        val vGiftTypeId = giftNotify.vGiftTypeId
        LogFacade.info("OwnerLiveDataStat", "ownerReceive gift id=$vGiftTypeId count=${giftNotify.vGiftCount}")
        stat.uidSet = stat.uidSet + giftNotify.fromUid
        val bean: VGiftInfoBean? = GiftUtils.getGiftInfo(vGiftTypeId)
        if (bean != null) {
            val income = bean.vmCost * giftNotify.vGiftCount
            stat.giftIncome += income
            LogFacade.info("OwnerLiveDataStat", "income = $income")
        }
    }

    override fun refreshOwnerMode() {
        val isMyRoom = RoomHelper.getSessionState().isMyRoom()
        detailViewModel.fetchOwnerInfo(isMyRoom, false)
    }

    override fun dismissRoomDetail() {
        multiRoomEntryView?.apply {
            // Dismisses only a dialog that is currently added, so one that was never shown or is
            // already gone is left alone.
            if (detailDialog?.isAdded == true) {
                detailDialog?.dismiss()
            }
        }
    }

    override fun onRoomShown() {
        // Views are built before the fetch, so the entry card's observers already exist when new
        // owner data arrives.
        initOwnerViews()
        val isMyRoom = RoomHelper.getSessionState().isMyRoom()
        detailViewModel.fetchOwnerInfo(isMyRoom, false)
    }

    /**
     * Only these five events reach onEvent, and every other branch there falls through to the
     * empty else.
     */
    override fun getEvents(): Array<Event> = arrayOf(
        ComponentBusEvent.EVENT_CLEAR_WIDGET_STATE,
        ComponentBusEvent.EVENT_ON_ROOM_INIT_COMPONENT,
        ComponentBusEvent.EVENT_LIVE_ENTER_ROOM_SUCCEED,
        ComponentBusEvent.EVENT_ON_SWITCH_ROOM_PREPARING,
        ComponentBusEvent.EVENT_ON_LIVE_SESSION_END
    )

    lateinit var detailViewModel: RoomDetailViewModel
    val tag = "OwnerInfo";
    var coverViewModel: CoverUploadViewModel? = null

    init {
        (view as ComponentHost).getActivity()?.let {
            // Scoped to the activity, so components asking the same activity get this same
            // instance. If getActivity returns null, detailViewModel stays uninitialized and any
            // later access throws.
            detailViewModel = ViewModelProviders.of(it).get(RoomDetailViewModel::class.java)
            LogFacade.verbose(tag, "detailVM $detailViewModel")
            if (RoomHelper.getSessionState().isMyRoomAnyWhere()) {
                // Only created when isMyRoomAnyWhere holds, and otherwise left null.
                coverViewModel = ViewModelProviders.of(it).get(CoverUploadViewModel::class.java)
            }
        }
    }

    override fun onCreate(pc: LifecycleProvider) {
        super.onCreate(pc)
    }

    override fun onDestroy(pc: LifecycleProvider) {
        super.onDestroy(pc)
        // Removes the same listener instance that setUpListeners added.
        FollowCache.getInstance().listeners.remove(listener)
        MainHandler2.removeCallbacks(timeoutTask)
        detailViewModel.apply {
            LiveVideoLet.removeLiveVideoCallback(attrPushForwarder)
            LogFacade.info("RoomDetailVM", "stopStat")
            MicControllerFactory.getMicConnectController().removeStatCallback(getChatService().viewModelLazy.value)
        }
    }


    override fun onEvent(hw: Event?, array: SparseArray<Any>?) {
        LogFacade.debug(tag, "onEvent: $hw")
        // Any event that is not a ComponentBusEvent makes this cast throw.
        when (hw as ComponentBusEvent) {
            ComponentBusEvent.EVENT_LIVE_ENTER_ROOM_SUCCEED -> {
                detailViewModel.apply {
                    val uid = RoomDataManager.getInstance().ownerUid
                    val nickname = RoomDataManager.getInstance().getOwnerName()
                    val avatar = RoomDataManager.getInstance().getOwnerAvatarUrl()
                    if (!RoomHelper.getSessionState().isValid()) {
                        YYLog.info(tag, "initOwnerInfo cancel cuz live is invalid")
                        // This is a non-local return from onEvent, because apply is inline, so
                        // neither views nor owner info are set up for an invalid session.
                        return
                    }
                    refreshRoomAttrs(false)
                    isOwnerSelf = UserInfoHelper.instance.getUidOrZero() == RoomDataManager.getInstance().ownerUid

                    initOwnerViews()

                    val lastOwnerInfo = ownerInfo
                    // A cached ownerInfo for the same uid is kept, since it may already hold
                    // fuller data than name and avatar. A different uid, such as after a room
                    // switch, replaces it with the placeholder.
                    if (lastOwnerInfo == null || lastOwnerInfo.getUid() != uid) {
                        val simpleInfo = UserInfoStruct(uid)
                        simpleInfo.name = nickname
                        simpleInfo.headUrl = avatar
                        ownerInfo = simpleInfo
                        RoomDataManager.getInstance().ownerUid = uid
                    } else {
                        YYLog.info(tag, "initOwnerInfo: Ignore simple data: $nickname and $avatar due to existing cache $lastOwnerInfo")
                    }

                    // Removing before posting leaves a single pending fetch even when the entry
                    // event repeats.
                    MainHandler2.removeCallbacks(timeoutTask)
                    MainHandler2.postDelayed(timeoutTask, 3000L)

                    if (isOwnerSelf) {
                        LogFacade.info("RoomDetailVM", "startStat")
                        val stat = getChatService()
                        // When returning from the mini window with a recorded start time, on-mic
                        // timing resumes from that start instead of restarting.
                        if (stat.startOnMicTimeMillisecond > 0L && MicControllerFactory.getMicConnectController().isRestoredFromMini()) {
                            LogFacade.info("OwnerLiveDataStat", "startStat,back from mini and continue")
                            stat.onOnMicTimeChanged(stat.startOnMicTimeMillisecond)
                        }
                        MicControllerFactory.getMicConnectController().addStatCallback(stat.viewModelLazy.value)


                        // Relies on init having created coverViewModel; when it is null, the !!
                        // throws.
                        coverViewModel!!.checkLastCover()
                        return
                    }
                }

            }

            // Clears the previous room's title, notice and tags during a switch. With an empty
            // title, the entry card falls back to the owner name.
            ComponentBusEvent.EVENT_ON_SWITCH_ROOM_PREPARING -> {
                detailViewModel.apply {
                    LogFacade.info("RoomDetailVM", "onRoomSwitch: ")
                    BaseViewModel.emitValue(roomTitle, "")
                    roomNotice.value = ""
                    BaseViewModel.emitValue(roomTags, emptyList<Any>())
                }
            }

            ComponentBusEvent.EVENT_ON_LIVE_SESSION_END -> {
                // Stats are collected only in the owner's own room, so the stat callback is
                // removed only there.
                if (RoomHelper.getSessionState().isMyRoom()) {
                    detailViewModel.apply {
                        LogFacade.info("RoomDetailVM", "stopStat")
                        MicControllerFactory.getMicConnectController().removeStatCallback(getChatService().viewModelLazy.value)
                    }
                }
            }

            ComponentBusEvent.EVENT_CLEAR_WIDGET_STATE -> {
                detailViewModel.refreshRoomAttrs(false)
            }


            else -> {}
        }
    }

    override fun initViews() {}

    /**
     * Set on each successful room entry, and read by the follow listener to skip follow updates
     * for the owner's own room.
     */
    var isOwnerSelf = false
    override fun onStart(pc: LifecycleProvider) {
        super.onStart(pc)
        // The dataObserver guard registers the observer only once across repeated onStart calls.
        if (dataObserver == null) {
            val observer = UserInfoCallback8(this)
            dataObserver = observer
            detailViewModel.ownerInfoEvent.observe(this, observer)
        }

    }

    override fun setUpListeners() {
        val followCache = FollowCache.getInstance()
        followCache.listeners.add(listener)
        // onDestroy removes this callback.
        LiveVideoLet.addLiveVideoCallback(detailViewModel.attrPushForwarder)
    }

    /**
     * Kept in a field so the same instance can be removed in onDestroy.
     */
    val listener = object : FollowCache.Listener {
        override fun onFollowChanged() {
            // Updates follow status only while the view is alive, the viewer is not the owner and
            // the follow cache has loaded.
            if (!view.isFinished() && !isOwnerSelf && FollowCache.getInstance().isLoaded) {
                val status = FollowCache.getInstance().isFollowed(RoomDataManager.getInstance().ownerUid)
                detailViewModel.updateFollowStatus(status)
            }

        }

    }

    /** Fetches the full owner info once the room has been entered for a while. */
    val timeoutTask = Runnable {
        // isMyRoom is read when the task runs, not when it is posted.
        detailViewModel.fetchOwnerInfo(RoomHelper.getSessionState().isMyRoom(), false)
    }

    /**
     * Non-null once onStart has registered the ownerInfoEvent observer.
     */
    var dataObserver: UserInfoCallback8? = null
    /** The owner info layer of the room view; the same in both orientations. */
    override fun getContainer(landscape: Boolean): ViewGroup? =
        (view as ComponentHost).findViewById<View>(R.id.top_component_owner_container_layer) as? ViewGroup

    override fun refreshIfLoaded() {
        with(detailViewModel) {
            // Refetches only after some owner info exists, which includes the placeholder set on
            // room entry.
            if (ownerInfo != null) {
                fetchOwnerInfo(RoomHelper.getSessionState().isMyRoom(), false)
            }
        }
    }

    override fun attachParams(so: ServiceRegistry) {
        so.register(AudienceComponent::class.java, this)
    }

    override fun detachParams(so: ServiceRegistry) {
        so.remove(AudienceComponent::class.java)
    }

    var viewBinding: GiftCardBinding? = null
    var multiRoomEntryView: MultiRoomEntryView? = null


    /**
     * In multi-live mode, this builds the entry card once from child views of the owner container.
     * After that, every call sets the follow button up for the current room. If the container is
     * absent, no card is built and no error is raised.
     */
    fun initOwnerViews() {

        val multiMode = RoomHelper.getSessionState().isMultiLive()
        YYLog.info(tag, "initOwnerViews multiMode=$multiMode")
        if (multiMode && multiRoomEntryView == null) {
            val containerView = (view as ComponentHost).findViewById<View>(R.id.top_component_owner_container_layer)
            if (containerView != null) {
                run bindViews@{
                    // id always holds the view being looked up, so a failed lookup reports the
                    // first missing view. For example, a missing follow view reports
                    // iv_live_video_follow_owner.
                    var id = R.id.avatar_live_room_owner
                    val avatar = ViewFinder.findChildView(id, containerView) as YYNormalImageView?
                    if (avatar != null) {
                        id = R.id.barrier_owner_name
                        if (ViewFinder.findChildView(id, containerView) as Barrier? != null) {
                            id = R.id.iv_live_video_follow_owner
                            val followImageView = ViewFinder.findChildView(id, containerView) as CommonSvgaView?
                            if (followImageView != null) {
                                // A container that is not a ConstraintLayout makes this cast
                                // throw.
                                val root = containerView as ConstraintLayout
                                id = R.id.tv_live_video_info
                                val infoView = ViewFinder.findChildView(id, containerView) as TextView?
                                if (infoView != null) {
                                    id = R.id.tv_live_video_owner_name
                                    val nameView = ViewFinder.findChildView(id, containerView) as TextView?
                                    if (nameView != null) {
                                        val ownerBinding = GiftCardBinding(root, avatar, followImageView, infoView, nameView)
                                        viewBinding = ownerBinding
                                        multiRoomEntryView = MultiRoomEntryView(view as ComponentHost, ownerBinding, detailViewModel, coverViewModel)
                                        ownerBinding.rootView.visibility = View.VISIBLE
                                        // Attaching is what lets the entry view's observers, which
                                        // use it as their lifecycle owner, start receiving values.
                                        multiRoomEntryView?.attach()
                                        return@bindViews
                                    }
                                }
                            }
                        }
                    }
                    // Reached only when a lookup returned null, because success leaves the labeled
                    // block early.
                    val missingId: String = containerView.resources.getResourceName(id)
                    throw NullPointerException("Missing required view with ID: ".plus(missingId))
                }
            }
        }


        // In the owner's room the follow button is hidden. Elsewhere a click handler is attached
        // once, and the hasOnClickListeners check stops later calls from replacing it.
        multiRoomEntryView?.apply entry@{
            val isMine = RoomHelper.getSessionState().isMyRoom()
            binding.apply {
                if (isMine) {
                    svgaView.isVisible = false
                } else if (!svgaView.hasOnClickListeners()) {
                    svgaView.setOnClickListener { this@entry.followOwner() }
                }
            }

        }

    }

}
