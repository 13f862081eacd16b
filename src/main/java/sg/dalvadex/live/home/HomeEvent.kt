/*
 * Lists every event the home page can raise as a sealed hierarchy, so a `when` over HomeEvent can
 * cover all cases; most events carry data, and two are singleton objects.
 */
package sg.dalvadex.live.home

import com.yy.sdk.protocol.chatroom.preparepage.model.RoomTag

sealed class HomeEvent {
    class OffsetEvent(val scrollRatio: Float, val timestampMillis: Long) : HomeEvent()
    class FlagEvent(val enabled: Boolean) : HomeEvent()
    class RoomTagSelected(val tag: RoomTag) : HomeEvent()
    /**
     * A singleton with equality by type: any RefreshPageEvent equals this one, and it always
     * prints the fixed name.
     */
    object RefreshPageEvent : HomeEvent() {
        override fun equals(other: Any?): Boolean = this === other || other is RefreshPageEvent
        override fun hashCode() = 395245752
        override fun toString() = "RefreshPage"
    }
    class TabSwitchEvent(val tabIndex: Int, val smoothScroll: Boolean) : HomeEvent()
    object ShowCoffeeChatEvent : HomeEvent() {
        override fun equals(other: Any?): Boolean = this === other || other is ShowCoffeeChatEvent
        override fun hashCode() = 1639720115
        override fun toString() = "ShowCoffeeChat"
    }
    class TabEvent(val tab: String) : HomeEvent()
}
