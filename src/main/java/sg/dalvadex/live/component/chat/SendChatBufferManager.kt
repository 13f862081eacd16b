/*
 * Chat component that exposes itself through ServiceRegistry while attached and passes item-change
 * callbacks on to the listeners in its list. It subscribes to no bus events. Its isRecording and
 * isMuted values are read live from the host and from the activity's RoomController rather than
 * stored.
 */
package sg.dalvadex.live.component.chat

import android.util.SparseArray
import sg.cymeza.voicechat.ActivityWrapper
import sg.cymeza.voicechat.BaseCallbacks
import sg.cymeza.voicechat.BusEvent
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.ServiceRegistry
import sg.cymeza.voicechat.LiveVideoMsg
import sg.cymeza.voicechat.ProcessInfoListener
import sg.cymeza.voicechat.RoomController
import sg.cymeza.voicechat.core.component.AbstractComponent
import sg.dalvadex.live.component.bus.ComponentBusEvent
import sg.cymeza.voicechat.AlbumTabPresenter
import sg.cymeza.voicechat.ComponentHost

/**
 * Registers under its own class in ServiceRegistry on attach and removes that entry on detach.
 */
class SendChatBufferManager(help: ComponentHelp<*>) : AbstractComponent<AlbumTabPresenter, ComponentBusEvent, ComponentHost>(help),
    BaseCallbacks, ProcessInfoListener {
    override fun initViews() {

    }
    /**
     * An empty array, so this component takes no bus events.
     */
    override fun getEvents(): Array<ComponentBusEvent> {
        @Suppress("UNCHECKED_CAST")
        return arrayOfNulls<ComponentBusEvent>(0) as Array<ComponentBusEvent>
    }

    override fun setUpListeners() {
    }

    override fun attachParams(componentManager: ServiceRegistry) {
        componentManager.register(
            SendChatBufferManager::class.java,
            this
        )
    }

    override fun onEvent(event: ComponentBusEvent?, load: SparseArray<Any>?) {
        val busEvent = event as ComponentBusEvent?
    }

    /**
     * True once the host is no longer alive.
     */
    override val isRecording: Boolean
        get() = !(view as ComponentHost).isAlive()
    override val isMuted: Boolean
        get() {
            val view = view as ActivityWrapper?
            val roomController =
                view!!.getComponent()[RoomController::class.java]
            // False when the activity has no RoomController, otherwise true if video is enabled or
            // a connection is up; view must be a non-null ActivityWrapper.
            return roomController != null && (roomController.isVideoEnabled() || roomController.isConnected())
        }
    val listeners = ArrayList<ProcessInfoListener>()
    override fun onItemsChanged(liveVideoMsgs: List<LiveVideoMsg>) {
        // Each listener receives the same list, in the order it was added; listeners must not be
        // added or removed while this loop runs.
        for (listener in listeners) {
            listener.onItemsChanged(liveVideoMsgs)
        }
    }
    override fun detachParams(componentManager: ServiceRegistry) {
        componentManager.remove(
            SendChatBufferManager::class.java
        )
    }


    }
