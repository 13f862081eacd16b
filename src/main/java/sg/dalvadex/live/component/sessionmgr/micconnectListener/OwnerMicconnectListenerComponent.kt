/*
 * Reacts to mic-connect events on the owner side of a live room. Each override logs first, then
 * does some of the following: refreshes the multi-seat layout, removes ids from the shared
 * mic-connect controller's id set, clears the guest view, and posts notices over the app and
 * component buses. The accepted and stopped handlers call the base class before their own work.
 * Helpers are looked up on each call through component.get and getMultiFrameComponent, and each
 * step is skipped when its helper is absent. A room-type change is also forwarded to a remote
 * service, and failures there are logged rather than thrown.
 */
package sg.dalvadex.live.component.sessionmgr.micconnectListener

import android.os.RemoteException
import android.util.SparseArray
import sg.cymeza.voicechat.AppEventBus
import sg.cymeza.voicechat.AppLog
import sg.cymeza.voicechat.AppUtils
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.EmptyEvent
import sg.cymeza.voicechat.LiveRoomCallbacks
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MultiRoomGuestView
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.RoomAccessor
import sg.cymeza.voicechat.RemoteServiceHelper
import sg.cymeza.voicechat.ThrowableUtils
import sg.cymeza.voicechat.ToastUtils
import sg.cymeza.voicechat.VoiceChatCallback
import sg.dalvadex.live.LiveVideoOwnerActivity
import sg.dalvadex.live.base.report.measurement.MeasurementReporter
import sg.dalvadex.live.component.bus.ComponentBusEvent
import sg.dalvadex.live.component.common.BaseLiveCommonComponent
import sg.dalvadex.live.room.RoomHelper

class OwnerMicconnectListenerComponent constructor(help: ComponentHelp<*>) :
    BaseMicconnectListenerComponent(help) {
    /**
     * Lazy, so the cast runs once on first read and its result is cached, null included. If the
     * hosting activity is not a LiveVideoOwnerActivity, every later read returns null and the
     * steps that depend on it are skipped.
     */
    private val activityHolder = lazy {
        view.getActivity() as? LiveVideoOwnerActivity
    }

    override fun onMicLinkStateChanged(isUserMicLink: Boolean, isPcMicLink: Boolean) {
        LogFacade.info(
            "OwnerMicconnectListenerComponent",
            "onMicLinkStateChanged isUserMicLink:" + isUserMicLink + ", isPcMicLink:" + isPcMicLink
        )
        // The mode is re-read from the session state rather than derived from the two flags, which
        // are only logged. The caller tag marks the change as coming from an owner mic change.
        getCommonComponent()?.onRoomModeChange(
            RoomHelper.getSessionState().getRoomMode(),
            BaseLiveCommonComponent.RoomModeChangeCaller.OWNER_MIC_CHANGE
        )
    }

    override fun onMicconnectAccepted(
        micNum: Short,
        uidOnMic: Int,
        linkMode: Int,
        micconnectId: Int,
        extra: Int,
        flag: Boolean
    ) {
        // The base handling runs first, so anything it updates is already in place before this
        // method refreshes the layout and edits the id set.
        super.onMicconnectAccepted(
            micNum,
            uidOnMic,
            linkMode,
            micconnectId,
            extra,
            flag
        )
        LogFacade.info(
            "OwnerMicconnectListenerComponent",
            "onMicconnectAccepted() called with: micNum = [" + micNum + "], micconnectId = [" + micconnectId + "], linkMode = [" + linkMode + "]" + ", uidOnMic = [" + uidOnMic + "]"
        )
        // Unlike the stopped handler, the layout refresh here also requires the owner activity to
        // be present.
        if (activityHolder.value != null) {
            getMultiFrameComponent()?.let {
                it.refreshMicLayout("onMicconnectAccepted")
            }
        }
        // Only link mode 2 drops the id from the controller's micconnectIds. Other modes leave the
        // set untouched.
        if (linkMode == 2) {
            RoomAccessor.getMicConnectController().micconnectIds.remove(micconnectId)
        }
        val revenueControllerManager: MultiRoomGuestView? = component.get(
            MultiRoomGuestView::class.java
        )
        if (revenueControllerManager != null) {
            LogFacade.debug(
                "OwnerMicconnectListenerComponent",
                "Broadcaster, qryAndUpdateMicUserInfo() revenueControllerManager not null"
            )
            revenueControllerManager.onGuestListCleared()
        }
        // Reported on every accepted connection, whatever the mode or flag.
        MeasurementReporter.ReportDispatcher.reportAlways("join_the_mic")
    }

    override fun onMicconnectInfoChange(micNum: Short, micconnectId: Int) {
        LogFacade.info(
            "OwnerMicconnectListenerComponent",
            "onMicconnectInfoChange() called with: micNum = [" + micNum + "], micconnectId = [" + micconnectId + "]"
        )

        val callback: VoiceChatCallback? = component.get(
            VoiceChatCallback::class.java
        )
        // micNum is passed straight to setMode. The notify event is posted even when no callback
        // is registered.
        callback?.setMode(micNum)
        AppEventBus.get("multi_guest_mic_notify")
            .post(EmptyEvent)
    }

    override fun onMicconnectStopped(
        micNum: Short,
        uidOnMic: Int,
        linkMode: Int,
        reason: Int,
        micconnectId: Int,
        isSelfOperation: Boolean,
        flag2: Boolean,
        flag3: Boolean
    ) {
        super.onMicconnectStopped(
            micNum,
            uidOnMic,
            linkMode,
            reason,
            micconnectId,
            isSelfOperation,
            flag2,
            flag3
        )
        LogFacade.info(
            "OwnerMicconnectListenerComponent",
            "onMicconnectStopped() called with: micNum = [" + micNum + "], micconnectId = [" + micconnectId + "], linkMode = [" + linkMode + "], reason = [" + reason + "], uidOnMic = [" + uidOnMic + "], isSelfOperation = [" + isSelfOperation + "]"
        )
        // Unlike the accepted handler, this refresh runs whenever the multi-frame component
        // exists, without checking for the owner activity.
        getMultiFrameComponent()?.let {
                it.refreshMicLayout("onMicconnectStopped")
        }
        // Mic users are refreshed and the notify event is posted only while the session state is
        // valid. The id cleanup below runs either way.
        if (RoomHelper.getSessionState().isValid) {
            activityHolder.value?.getMultiLiveComponent()
                ?.refreshMicUsers()
            AppEventBus.get("multi_guest_mic_notify")
                .post(EmptyEvent)
        }

        // For link mode 2, the connection is removed from the controller and its id is also
        // dropped from micconnectIds.
        if (linkMode == 2) {
            RoomAccessor.getMicConnectController().removeMicconnect(micconnectId)
            RoomAccessor.getMicConnectController().micconnectIds.remove(micconnectId)
        }
        LogFacade.info(
            "OwnerMicconnectListenerComponent",
            "LiveVideoOwnerActivity onMicconnectStopped  isSelfOperation=$isSelfOperation"
        )
        // Reason codes 7, 9 and 20 each show their own string resource. Any other reason shows no
        // toast from this block.
        when (reason) {
            7 -> ToastUtils.showToast(
                0,
                AppUtils.getString(R.string.yp)
            )

            9 -> ToastUtils.showToast(
                0,
                AppUtils.getString(R.string.hu)
            )

            20 -> ToastUtils.showToast(
                0,
                AppUtils.getString(R.string.hs)
            )
        }

        // A zero uid gets a separate literal toast. It is checked independently of the reason, so
        // both toasts can appear.
        if (uidOnMic == 0) {
            //断麦uidInvalid
            ToastUtils.showToast(0, "uid invalid")
        }
    }

    override fun onMultiRoomTypeChanged(multiRoomType: Int) {
        AppLog.info(
            "OwnerMicconnectListenerComponent",
            "onMultiRoomTypeChanged() called with: multiRoomType = [" + multiRoomType + "]"
        )
        getMultiFrameComponent()?.updateLayout(false, false)
        val params = SparseArray<Any>()
        // Receivers read the new room type under key 1 of the bus params.
        params.put(1, multiRoomType)
        view.getBus().post(
            ComponentBusEvent.EVENT_MULTI_ROOM_TYPE_CHANGED,
            params
        )
        val revenueControllerManager: MultiRoomGuestView? = component.get(
            MultiRoomGuestView::class.java
        )
        revenueControllerManager?.onGuestListCleared()
        // Forward the new room type to the remote service
        val remoteTag = RemoteServiceHelper.TAG
        // A failure to obtain the service is logged and treated as no service, so the forwarding
        // below is skipped without throwing.
        val remoteService = try {
            RemoteServiceHelper.getService()
        } catch (e: Exception) {
            LogFacade.error(remoteTag, ThrowableUtils.getStackTraceString(e))
            null
        }
        if (remoteService != null) {
            try {
                remoteService.setMultiRoomType(multiRoomType)
            } catch (e: RemoteException) {
                LogFacade.error(remoteTag, ThrowableUtils.getStackTraceString(e))
            }
        }
        if ((RoomHelper.getSessionState().getMultiRoomType() == 3
            ) && component.get(
                LiveRoomCallbacks::class.java
            ) != null && RoomHelper.getSessionState().isMultiLive
        ) {
            AppLog.info(
                "OwnerMicconnectListenerComponent",
                "micccc-> LiveVideoOwnerActivity -> onMultiRoomTypeChanged -> 12人音视频房需要切换到聊天模式"
            )
        }
    }

    override fun onUnsupportedMicconnectReceive(micType: Int) {
        LogFacade.debug(
            "OwnerMicconnectListenerComponent",
            "onMicconnectInfoChange"
        )
        // Only mic type 1 produces a toast; every other type is just logged.
        if (micType == 1) {
            ToastUtils.showToastRes(R.string.adr, 0)
        }
    }

    override fun onVideoCropInfoChanged() {
        LogFacade.debug(
            "OwnerMicconnectListenerComponent",
            "onVideoCropInfoChanged"
        )
        getMultiFrameComponent()?.let {
            it.refreshMicLayout("onVideoCropInfoChanged")
        }
    }
}
