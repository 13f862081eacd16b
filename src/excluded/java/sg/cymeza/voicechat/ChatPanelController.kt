package sg.cymeza.voicechat

import android.graphics.Bitmap
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import sg.dalvadex.live.micconnect.multi.view.MultiFrameLayout
import sg.dalvadex.live.widget.ChatGroupTopContainer
import sg.dalvadex.live.widget.LiveButtonContainer

/** The live room screen's UI as a service: its pagers, surface, buttons and multi-seat frame. */
interface ChatPanelController : BaseCallbacks {
    fun resetPagers()

    fun resetCurrentPage()

    fun onSurfaceSwitchFinished(from: String)

    fun onShowViewReady()

    fun setupMultiModeUI(isUpdateSeats: Boolean, forceRefreshMultiUILayout: Boolean)

    fun determineMultiOrNormal(isMultiMode: Boolean)

    fun getButtonContainer(): LiveButtonContainer?

    fun setButtonsVisible(visible: Boolean)

    fun hideButtons()

    fun scheduleAutoHide()

    fun getSurfaceContainer(): ViewGroup?

    fun isSurfaceVisible(): Boolean

    fun cancelSurfaceTask()

    fun onBitmapReady(bitmap: Bitmap?)

    fun adaptFoldableLayout()

    fun getComponentsContainer(): FrameLayout?

    fun getRootView2(): FrameLayout?

    fun dispatchTouch(listener: TouchDispatchListener?, event: MotionEvent?)

    fun getMultiFrameLayout(): MultiFrameLayout?

    fun removeMultiFrameLayout()

    fun getMultiLayoutHelper(): MultiLayoutHelper?

    fun getChatGroupContainer(): ChatGroupTopContainer?

    fun isGameEnlargeVisible(): Boolean

    fun getGameEnlargeView(): ImageView?

    fun handleGameEnlarge(visible: Boolean, info: MicConnectSeatInfo?)
}
