/*
 * Reacts to the live room pager. Selecting a page toggles the keyboard and the portrait chat
 * panel, a scroll state change is forwarded to SpeakerComponent, and scrolling updates the record
 * button and clear mode. pageScrollState and lastPosition carry the first pixel offset seen on the
 * current page from one onPageScrolled call to the next.
 */
package sg.cymeza.voicechat

import androidx.viewpager.widget.ViewPager
import sg.dalvadex.live.component.chat.ChatPanelPortrait
import sg.dalvadex.live.component.common.ui.LiveRoomUIComponent

class LiveRoomPageChangeListener(private val component: LiveRoomUIComponent) :
    ViewPager.OnPageChangeListener {
    private var pageScrollState: Int = 0
    private var lastPosition: Int = -1

    /**
     * On page 0 the listener hides the keyboard, updates the id label, refocuses the pager and,
     * when the flag is set, closes the portrait panel. On page 1 with the flag set it opens the
     * panel, and other pages do nothing.
     */
    override fun onPageSelected(position: Int) {
        LogHelper3.log("onPageSelected position = ", position, LiveRoomUIComponent.TAG)
        if (position != 0) {
            if (position == 1 && LiveRoomUIComponent.sFlagHolder.value) {
                val chatPanelView = component.component.get(ChatPanelView::class.java)
                if (chatPanelView is ChatPanelPortrait) {
                    chatPanelView.showChatPanel(true)
                    return
                }
                return
            }
            return
        }
        component.view.hideKeyboard()
        component.mainPageHelper?.updateIdLabel(true)
        // The pager takes the focus back from the chat input whose keyboard was just hidden.
        component.mainPager?.requestFocus()
        if (LiveRoomUIComponent.sFlagHolder.value) {
            val chatPanelView = component.component.get(ChatPanelView::class.java)
            if (chatPanelView is ChatPanelPortrait) {
                chatPanelView.showChatPanel(false)
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
        // The raw scroll state, not a page position, is passed to setPageIndex.
        component.component.get(
            SpeakerComponent::class.java
        )?.setPageIndex(state)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        var atStart = false
        GiftLogger.log(
            StringBuilder("liveViewPager onPageScrolled position = ").append(position)
                .append(", positionOffset = ").append(positionOffset)
                .append(", positionOffsetPixels = "),
            positionOffsetPixels, LiveRoomUIComponent.TAG
        )
        // This is true only when the pager rests exactly on page 0.
        if (position == 0 && positionOffset == 0.0f && positionOffsetPixels == 0) {
            atStart = true
        }
        component.updateRecordButtonVisibility(atStart)
        // The first offset seen on a page tells the scroll direction
        if (pageScrollState == 0) {
            pageScrollState = positionOffsetPixels
        }
        // A new position throws away the sample just stored. For example, with lastPosition -1, a
        // call at position 0 with an offset of 120 stores 120, then resets it to 0.
        if (lastPosition != position) {
            pageScrollState = 0
            lastPosition = position
        }
        // A zero offset means the pager is resting on a page, so clear mode is true only on page
        // 0.
        if (positionOffsetPixels == 0) {
            pageScrollState = 0
            LiveRoomUIComponent.onClearModeChanged(component, position == 0)
            return
        }
        // The result is true when the offset has shrunk since the first sample. For example, with
        // a sample of 150, an offset of 100 gives true and an offset of 150 gives false.
        val targetState = pageScrollState > positionOffsetPixels
        LiveRoomUIComponent.onClearModeChanged(component, targetState)
    }
}
