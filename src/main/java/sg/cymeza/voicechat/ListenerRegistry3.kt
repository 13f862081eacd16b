/*
 * Collects touch dispatch listeners as entries, each pairing a listener with the component class
 * it was looked up from, or with null when added directly.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.component.touch.LiveRoomTouchComponent

class ListenerRegistry3(
    val activityWrapper: ComponentHost,
    val touchComponent: LiveRoomTouchComponent
) {
    val listeners: ArrayList<ListenerEntry> = arrayListOf()
    var customListener: TouchDispatchListener? = null

    fun addListener(customListener: TouchDispatchListener) {
        listeners.add(ListenerEntry(customListener, null))
    }

    fun addComponentListener(componentClass: Class<out BaseCallbacks>) {
        // Only in debug mode, the unchecked cast throws if the found component does not implement
        // TouchDispatchListener; a missing component passes as null.
        if (DebugNotifier.enabled) {
            // 调试模式下，已存在的组件必须实现 TouchDispatchListener
            activityWrapper.getComponent().find(componentClass) as TouchDispatchListener?
        }
        // The safe cast yields null when the component is absent or not a listener, and the entry
        // is still added with its class.
        val listener: TouchDispatchListener? =
            activityWrapper.getComponent().find(componentClass) as? TouchDispatchListener
        listeners.add(ListenerEntry(listener, componentClass))
    }

    class ListenerEntry(
        var listener: TouchDispatchListener?,
        val componentClass: Class<out BaseCallbacks>?
    )
}
