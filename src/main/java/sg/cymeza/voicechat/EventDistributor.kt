/*
 * Delivers one component bus event and its extras to a list of listeners and then to a list of
 * observers. Events in the room group are spread over several distribute calls, each handling at
 * most maxEventsPerLoop receivers. The indices and the elapsed time are kept on the object between
 * calls. Other events reach every receiver at once.
 */
package sg.cymeza.voicechat

import android.os.SystemClock
import android.util.SparseArray
import sg.dalvadex.live.component.bus.ComponentBusEvent

class EventDistributor(
    event: ComponentBusEvent,
    @JvmField val extras: SparseArray<Any>?,
    @JvmField val componentListeners: ArrayList<SparseEventHandler<Marker11>>,
    @JvmField val componentObservers: ArrayList<(Marker11, SparseArray<Any>) -> Unit>
) {
    @JvmField val event: Event = event
    @JvmField var totalCostMillis = 0L
    @JvmField var observerIndex = 0
    @JvmField var listenerIndex = 0
    /**
     * Sizes are read once, on first access. Receivers added to the lists later are not counted.
     */
    @JvmField val listenerCountLazy = lazy { componentListeners.size }
    @JvmField val observerCountLazy = lazy { componentObservers.size }

    val observerCount: Int
        get() = (observerCountLazy.value as Number).toInt()
    val listenerCount: Int
        get() = (listenerCountLazy.value as Number).toInt()

    /**
     * Delivers to every receiver in one pass. It does not move the index fields, so it does not
     * combine with a partial distribute.
     */
    fun distributeImmediately() {
        val listenersNum = listenerCount
        val observersNum = observerCount
        GiftLogger.logCount(
            StringBuilder("distributeImmediately ").append(event).append("， listenerNum:")
                .append(listenersNum).append(", observersNum:"),
            observersNum,
            "LiveEventDistributorV2_SingleEvent"
        )
        for (listener in componentListeners) {
            listener.onEvent(event, extras)
        }
        for (observer in componentObservers) {
            notifyObserver(observer)
        }
    }

    /**
     * Observers get extras as it is, null included.
     */
    @Suppress("UNCHECKED_CAST")
    private fun notifyObserver(observer: (Marker11, SparseArray<Any>) -> Unit) {
        (observer as (Marker11, SparseArray<Any>?) -> Unit)(event, extras)
    }

    /**
     * Returns false while receivers remain, so the caller must call again. Example: with 3
     * listeners, 2 observers and a maximum of 2, the first call handles listeners 0 and 1, the
     * second handles listener 2 and observer 0, and the third handles observer 1 and returns true.
     */
    fun distribute(): Boolean {
        val startTime = SystemClock.uptimeMillis()
        var processed = true
        if (ArrayUtils.contains(event, ComponentBusEventGroups.roomEvents)) {
            var numCurLoop = 0
            // All listeners are served before any observer.
            while (numCurLoop < (PerformanceHelper.maxEventsPerLoop.value as Number).toInt() &&
                (listenerIndex < listenerCount || observerIndex < observerCount)
            ) {
                if (listenerIndex < listenerCount) {
                    componentListeners[listenerIndex].onEvent(event, extras)
                    listenerIndex++
                    numCurLoop++
                    LogFacade.debug(
                        "LiveEventDistributorV2_SingleEvent",
                        "distributeOnFlow $event listenerNum:${listenerCount}, hlCount:${listenerIndex}, numCurLoop:${numCurLoop}"
                    )
                } else if (observerIndex < observerCount) {
                    notifyObserver(componentObservers[observerIndex])
                    observerIndex++
                    numCurLoop++
                    LogFacade.debug(
                        "LiveEventDistributorV2_SingleEvent",
                        "distributeOnFlow $event observersNum:${observerCount}, hoCount:${observerIndex}, numCurLoop:${numCurLoop}"
                    )
                }
            }
            if (listenerIndex < listenerCount || observerIndex < observerCount) {
                processed = false
            }
        } else {
            distributeImmediately()
        }
        // The cost adds up across calls and is logged only when delivery is complete.
        totalCostMillis += SystemClock.uptimeMillis() - startTime
        if (processed) {
            LogFacade.info("LiveEventDistributorV2_SingleEvent", "doDistribute $event cost time:$totalCostMillis")
        }
        return processed
    }
}
