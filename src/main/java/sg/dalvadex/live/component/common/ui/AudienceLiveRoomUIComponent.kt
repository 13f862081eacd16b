/*
 * Customizes the shared live-room UI for viewers. It can skip the base surface-layout update, and
 * it reports through RoomStateListener whether the page started in a consistent session. On
 * destroy it removes extra views, and its fade animation hides the close button and shows a
 * watermark. RoomController and RoomStateListener are looked up from the component, cast to
 * ServiceRegistry, on every call. A missing registration therefore yields null, and that step is
 * skipped. onDestroy calls the base first, then removes the multi-frame layout and, on older
 * platforms, the surface container.
 */
package sg.dalvadex.live.component.common.ui

import android.animation.ValueAnimator
import android.os.Build
import android.view.View
import android.widget.TextView
import sg.cymeza.voicechat.AnimationUpdateListener
import sg.cymeza.voicechat.ComponentAnimationListener
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.ComponentHost
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.LiveRoomCallbacks
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.RoomController
import sg.cymeza.voicechat.RoomDataManager
import sg.cymeza.voicechat.RoomStateListener
import sg.cymeza.voicechat.ServiceRegistry
import sg.dalvadex.live.room.LiveTag
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.widget.LiveButtonContainer

class AudienceLiveRoomUIComponent(help: ComponentHelp<*>) :
    LiveRoomUIComponent(help) {
    override fun onSurfaceSwitchFinished(from: String) {
        // When the room controller reports video enabled, the base layout update is skipped and
        // only a log line is written. With no controller registered, or with video off, the base
        // class handles it.
        val roomController =
            (component as ServiceRegistry).get(RoomController::class.java)
        // 正在切换房间时不更新布局
        if (roomController != null && roomController.isVideoEnabled) {
            LogFacade.info(
                "updateSurfaceViewLayout tag=$from",
                "do nothing when switchingRoom"
            )
            return
        }
        super.onSurfaceSwitchFinished(from)
    }

    override fun initLivePageView() {
        LogFacade.info(TAG, "initLivePageView begin")
        super.initLivePageView()
        val gc = RoomHelper.getSessionState()
        val roomId = RoomDataManager.getInstance().currentRoomId
        // A mismatch between the session's room id and the data manager's current room id is
        // reported as an error, as is capture being disabled. For example, session room 7 with
        // current room 9 calls onError. With no listener registered, neither callback fires.
        if (gc.roomId() != roomId || !RoomHelper.getSession()
                .isCaptureEnabled
        ) {
            (component as ServiceRegistry).get(RoomStateListener::class.java)
                ?.onError("initLivePageView")
        } else {
            (component as ServiceRegistry).get(RoomStateListener::class.java)
                ?.onNotice("initLivePageView")
        }
        LogFacade.info(TAG, "initLivePageView end")
    }

    override fun onCreate(lifecycleProvider: LifecycleProvider?) {
        super.onCreate(lifecycleProvider)
    }

    override fun onDestroy(lifecycleProvider: LifecycleProvider?) {
        super.onDestroy(lifecycleProvider)
        removeMultiFrameLayout()

        // Below API 28 the surface container is detached from the root and the field is cleared;
        // from API 28 on it is left in place.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            if (rootView != null) {
                rootView?.removeView(surfaceContainer)
            }
            surfaceContainer = null
        }
    }

    override fun startFadeAnimation() {
        val root = view
        val buttonContainer = buttonContainer
        buttonContainer?.let {
            LiveButtonContainer.showCloseButton(it, false)
        }
        val watermarkLayout =
            (root as ComponentHost).findViewById<View>(R.id.watermark_layout)
        val watermarkText =
            root.findViewById<TextView>(R.id.watermark_text)
        // Runs from 1 to 0 over the platform's short animation time, and the new animator replaces
        // whatever the field held before.
        animator = ValueAnimator.ofFloat(1f, 0f)
        animator?.addListener(ComponentAnimationListener(this))
        if (watermarkLayout != null && watermarkText != null) {
            watermarkLayout.visibility = View.VISIBLE
            val rand =
                RoomDataManager.getInstance().displayId
            // The watermark layout is made visible even when no display id is set; the text is
            // written only for a non-null, non-empty id.
            if (rand != null && rand.isNotEmpty()) {
                watermarkText.text =
                    "ID:" + RoomDataManager.getInstance().displayId
            }
        }
        animator?.addUpdateListener(AnimationUpdateListener(this))
        animator?.setDuration(
            root.resources.getInteger(android.R.integer.config_shortAnimTime)
                .toLong()
        )
        animator?.start()
        ((component as ServiceRegistry).get<LiveRoomCallbacks>(
            LiveRoomCallbacks::class.java
        ))
    }

    companion object {
        @JvmField
        val TAG: String =
            LiveTag.buildKeyedPath("audience", LiveTag.Category.UI, "LiveBizBase")
    }

}
