package sg.cymeza.voicechat

import android.graphics.Bitmap
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import sg.dalvadex.live.micconnect.multi.view.MultiFrameLayout
import sg.dalvadex.live.widget.ChatGroupTopContainer
import sg.dalvadex.live.widget.LiveButtonContainer

/** The live room screen's UI as a service: its pagers, surface, buttons and multi-seat frame. */
interface ChatPanelController : BaseCallbacks {
    /** The chat list on top of the room was touched; no room UI component in the tree acts on it yet. */
    fun onTouchOutside() {}

    /** Hides the chat panel, as when the live-end page shows. */
    fun hidePanel()

    /** Shows or hides the chat panel. */
    fun setVisible(visible: Boolean)

    /** Shows or hides the panel during a room switch; [reason] is the caller's tag, may be null. */
    fun setPanelVisible(visible: Boolean, reason: Any?)

    /** The room-switch entry view, null before the views are bound. */
    val switchView: View?

    /** The switch tip shown again when a room switch completes. */
    val tipView: View?

    fun hideSwitchTip()

    /** Redraws the panel after a room switch; [reason] is logged. */
    fun refreshPanel(reason: String)

    /** Enables or disables sending chat messages (re-enabled when an ended room is switched away). */
    fun setMessageEnabled(enabled: Boolean)

    fun resetPagers()

    fun resetCurrentPage()

    fun onSurfaceSwitchFinished(from: String)

    fun onShowViewReady()

    /** The business layout (vs_live_business_layout_container) was inflated; business components come next. */
    fun onBizLayoutReady()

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

    /** The seat items' area as a Rect LiveData; null before the seats are laid out. */
    fun getItemSizeData(): ItemSizeLiveData?

    /** Sets the voice chat callback the panel reports to; null clears it. */
    fun setCallback(callback: VoiceChatCallback?)

    /** Removes the panel's views from their parents (the screen's onDestroy below API 28). */
    fun clearViews()

    /** The chat panel's container; a tap inside it toggles [floatingView]. */
    val container: View?

    /** The view a tap on the room shows or hides. */
    val floatingView: View?

    fun isPanelShown(): Boolean

    /** Called after every touch sequence on the room view. */
    fun onTouchFinished()
}
