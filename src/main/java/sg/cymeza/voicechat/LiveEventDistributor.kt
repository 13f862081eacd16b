/*
 * Queues component bus events and hands them to their EventDistributor on the UI thread, one at a
 * time. Each EventDistributor carries the event, its arguments and copies of the listener and
 * observer sets registered for it. buildEvent copies the regular registrations, while
 * enqueueRoomInitEvents turns the on-demand registrations into up to three room events and then
 * empties those maps. distributeRunnable drives the queue and reposts itself, stopDistribute
 * cancels everything, and distributePendingEventsBeforeEnd pushes interactive game events through
 * at once.
 */
package sg.cymeza.voicechat

import android.util.SparseArray
import java.util.concurrent.CopyOnWriteArraySet
import sg.dalvadex.live.component.bus.ComponentBusEvent
import sg.dalvadex.live.room.RoomHelper

class LiveEventDistributor(
    val componentListener: CompactMap<Marker11, Set<SparseEventHandler<Marker11>>>,
    val componentObservers: CompactMap<Marker11, CopyOnWriteArraySet<Function2<Marker11, SparseArray<Any>, Unit>>>,
    val onDemandComponentListeners: CompactMap<Marker11, HashSet<SparseEventHandler<Marker11>>>,
    val onDemandComponentObservers: CompactMap<Marker11, HashSet<Function2<Marker11, SparseArray<Any>, Unit>>>
) {
    /**
     * Guards pendingEvents and distributingEvent inside distributeRunnable and stopDistribute; the
     * other methods read and change them without taking it.
     */
    val lock = Any()
    val pendingEvents: ArrayList<EventDistributor> = ArrayList<EventDistributor>()
    var distributing = false
    /**
     * The event being distributed now; null lets the runnable take the next pending one on its
     * next run.
     */
    var distributingEvent: EventDistributor? = null

    // Distributes one queued event at a time and reposts itself while events remain
    val distributeRunnable: Runnable = object : Runnable {
        // distribute() is called at most once per run, and only a true result counts as finished;
        // on false the event stays current and is tried again on the reposted run. Example: with A
        // current and B pending, a run where A returns true logs A's end, pulls B and reposts, and
        // the next run calls B.distribute().
        override fun run() {
            synchronized(lock) {
                val currentEvent = distributingEvent
                if (currentEvent != null && currentEvent.distribute()) {
                    val finishedEvent = distributingEvent
                    LogFacade.info("LiveEventDistributorV2", "distributeEventRunnable end distribute event:" + (finishedEvent?.event))
                    distributingEvent = null
                }
                // Also reached when nothing was current, so the first run after events are queued
                // only starts the head event and calls distribute() on it one run later.
                if (distributingEvent == null) {
                    val it = pendingEvents.iterator()
                    if (it.hasNext()) {
                        distributingEvent = it.next()
                        it.remove()
                        val nextEvent = distributingEvent
                        LogFacade.info("LiveEventDistributorV2", "distributeEventRunnable start distribute event:" + (nextEvent?.event) + ", listenerNum:" + (nextEvent?.listenerCount) + ", observerNum:" + (nextEvent?.observerCount))
                    }
                }
                // Posting stops once nothing is current or pending; after that the runnable has to
                // be posted again to resume.
                if (distributingEvent != null) {
                    LogFacade.debug("LiveEventDistributorV2", "distributeEventRunnable has pending event, go on post")
                    UIHandler.post(this)
                } else {
                    LogFacade.info("LiveEventDistributorV2", "distributeEventRunnable no more pending event, stop post")
                }
            }
        }
    }

    fun stopDistribute(str: String?) {
        synchronized(lock) {
            LogFacade.info("LiveEventDistributorV2", "stopDistributeEvent from:" + str)
            // Removing the queued runnable first keeps any later run from picking up an event
            // after the queue is cleared.
            UIHandler.removeCallbacks(distributeRunnable)
            distributingEvent = null
            pendingEvents.clear()
        }
    }

    /**
     * Queues, in this order, room init, enter-room-succeeded and room mode changed. Each is queued
     * only if it has at least one listener or observer, and enter-room only once the session has
     * joined the media group. The sets are copied before the maps are cleared. This method only
     * appends and does not post distributeRunnable.
     */
    fun enqueueRoomInitEvents() {
        val onRoomInitLifeListeners: ArrayList<SparseEventHandler<Marker11>>
        val onRoomInitObservers: ArrayList<Function2<Marker11, SparseArray<Any>, Unit>>
        val onEnterRoomSucceedListeners: ArrayList<SparseEventHandler<Marker11>>
        val onEnterRoomSucceedObservers: ArrayList<Function2<Marker11, SparseArray<Any>, Unit>>
        val onRoomModeChangedLifeListeners: ArrayList<SparseEventHandler<Marker11>>
        val onRoomModeChangedObservers: ArrayList<Function2<Marker11, SparseArray<Any>, Unit>>
        val onRoomInitEvt = ComponentBusEvent.EVENT_ON_ROOM_INIT_COMPONENT
        val eventRoomInitLifeListeners: MutableSet<SparseEventHandler<Marker11>>? =
            onDemandComponentListeners.getOrDefault(onRoomInitEvt, null)
        onRoomInitLifeListeners = if (eventRoomInitLifeListeners != null) {
            ArrayList<SparseEventHandler<Marker11>>().apply {
                addAll(eventRoomInitLifeListeners)
            }
        } else {
            ArrayList()
        }
        onRoomInitObservers = onDemandComponentObservers.getOrDefault(onRoomInitEvt, null)?.let { o ->
            ArrayList<Function2<Marker11, SparseArray<Any>, Unit>>().apply {
                addAll(o)
            }
        } ?: ArrayList()
        if (onRoomInitLifeListeners.isNotEmpty() || onRoomInitObservers.isNotEmpty()) {
            pendingEvents.add(EventDistributor(onRoomInitEvt, null, onRoomInitLifeListeners, onRoomInitObservers))
        }
        if (RoomHelper.getSessionState().isEnterRoomProcessJoinMediaGroupSuccess()) {
            val onEnterRoomSucceedEvt = ComponentBusEvent.EVENT_LIVE_ENTER_ROOM_SUCCEED
            onEnterRoomSucceedListeners = onDemandComponentListeners.getOrDefault(onEnterRoomSucceedEvt, null)?.let { o ->
                ArrayList<SparseEventHandler<Marker11>>().apply { addAll(o) }
            } ?: ArrayList()
            onEnterRoomSucceedObservers = onDemandComponentObservers.getOrDefault(onEnterRoomSucceedEvt, null)?.let { o ->
                ArrayList<Function2<Marker11, SparseArray<Any>, Unit>>().apply {
                    addAll(o)
                }
            } ?: ArrayList()
            if (onEnterRoomSucceedListeners.isNotEmpty() || onEnterRoomSucceedObservers.isNotEmpty()) {
                pendingEvents.add(EventDistributor(onEnterRoomSucceedEvt, null, onEnterRoomSucceedListeners, onEnterRoomSucceedObservers))
            }
        }
        val onRoomModeChangedEvt = ComponentBusEvent.EVENT_LIVE_ROOM_MODE_CHANGED
        onRoomModeChangedLifeListeners = onDemandComponentListeners.getOrDefault(onRoomModeChangedEvt, null)?.let { o ->
            ArrayList<SparseEventHandler<Marker11>>().apply { addAll(o) }
        } ?: ArrayList()
        onRoomModeChangedObservers = onDemandComponentObservers.getOrDefault(onRoomModeChangedEvt, null)?.let { o ->
            ArrayList<Function2<Marker11, SparseArray<Any>, Unit>>().apply { addAll(o) }
        } ?: ArrayList()
        if (onRoomModeChangedLifeListeners.isNotEmpty() || onRoomModeChangedObservers.isNotEmpty()) {
            pendingEvents.add(EventDistributor(onRoomModeChangedEvt, null, onRoomModeChangedLifeListeners, onRoomModeChangedObservers))
        }
        // Clearing makes on-demand registrations one-shot: a second call finds no receivers and
        // queues nothing.
        onDemandComponentListeners.clear()
        onDemandComponentObservers.clear()
    }

    /**
     * Snapshots the regular registrations for evt into new lists, so later changes to the sets
     * don't alter the returned event. An event with no registrations gets empty lists, and the
     * result is not queued here.
     */
    fun buildEvent(
        evt: ComponentBusEvent,
        args: SparseArray<Any>?
    ): EventDistributor {
        val onEventListeners: ArrayList<SparseEventHandler<Marker11>> = ArrayList()
        componentListener.getOrDefault(evt, null)?.let { eventListeners ->
            onEventListeners.addAll((eventListeners))
        }
        val onEventObservers: ArrayList<Function2<Marker11, SparseArray<Any>, Unit>> = ArrayList()
        componentObservers.getOrDefault(evt, null)?.let { eventObservers ->
            onEventObservers.addAll((eventObservers))
        }
        return EventDistributor(
            evt,
            args,
            onEventListeners,
            onEventObservers
        )
    }

    /**
     * Sends interactive game events, current or pending, through distributeImmediately() without
     * waiting for the runnable; other events are left to the normal queue.
     */
    fun distributePendingEventsBeforeEnd() {
        distributingEvent?.let { distributingEvent ->
            val distributingEvt = distributingEvent.event
            if (ArrayUtils.contains(
                    distributingEvt,
                    ComponentBusEventGroups.interactiveGameEvents
                )
            ) {
                distributingEvent.distributeImmediately()
                LogFacade.info("LiveEventDistributorV2", "distributeSpecifyPendingEventBeforeEnd distributingEvent:$distributingEvt")
            }
        }
        LogFacade.info("LiveEventDistributorV2", "distributeSpecifyPendingEventBeforeEnd size:" + pendingEvents.size)
        if (pendingEvents.size > 0) {
            // Iterates a copy, so changes to pendingEvents made while an event distributes don't
            // break the loop.
            for (pendingEvent in ArrayList<EventDistributor>(pendingEvents)) {
                val evt = pendingEvent.event
                if (ArrayUtils.contains(
                        evt,
                        ComponentBusEventGroups.interactiveGameEvents
                    )
                ) {
                    LogFacade.info("LiveEventDistributorV2", "distributeSpecifyPendingEventBeforeEnd pendingEvent:" + pendingEvent.event)
                    pendingEvent.distributeImmediately()
                }
            }
        }
    }
}
