package sg.cymeza.voicechat

import sg.dalvadex.live.component.bus.ComponentBusEvent

/**
 * Groups of component-bus events that the live event distributor treats alike.
 */
object ComponentBusEventGroups {
    /**
     * The room lifecycle events that the live distributor queues for components (room init, enter
     * room succeeded, room mode changed); their delivery is spread over several loops instead of
     * going out in one pass.
     */
    @JvmField
    val roomEvents: Array<ComponentBusEvent> = arrayOf(
        ComponentBusEvent.EVENT_ON_ROOM_INIT_COMPONENT,
        ComponentBusEvent.EVENT_LIVE_ENTER_ROOM_SUCCEED,
        ComponentBusEvent.EVENT_LIVE_ROOM_MODE_CHANGED
    )

    /**
     * The interactive-game events (prepare, recruit, enter, exit, panel zoom); these are delivered
     * at once when pending events are flushed before the room ends.
     */
    @JvmField
    val interactiveGameEvents: Array<ComponentBusEvent> = arrayOf(
        ComponentBusEvent.EVENT_INTERACTIVE_GAME_PREPARE,
        ComponentBusEvent.EVENT_INTERACTIVE_GAME_ENTER_RECRUIT,
        ComponentBusEvent.EVENT_INTERACTIVE_GAME_ENTER,
        ComponentBusEvent.EVENT_INTERACTIVE_GAME_EXIT,
        ComponentBusEvent.EVENT_INTERACTIVE_GAME_EXIT_RECRUIT_MODE_TO_IDLE,
        ComponentBusEvent.EVENT_INTERACTIVE_GAME_EXIT_PREPARE_MODE_TO_IDLE,
        ComponentBusEvent.EVENT_INTERACTIVE_GAME_PANEL_ZOOM_MODE_CHANGE
    )
}
