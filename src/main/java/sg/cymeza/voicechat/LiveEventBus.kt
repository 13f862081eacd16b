package sg.cymeza.voicechat

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.ConcurrentHashMap

/**
 * App-wide event bus: one LiveData-backed channel per key. observe (as observeUpdates) delivers only
 * the values posted after it subscribed, not one an earlier poster left behind.
 */
object LiveEventBus {

    @JvmField
    val instance: LiveEventBus = this

    private val events = ConcurrentHashMap<String, LiveEvent<*>>()

    @JvmStatic
    fun getInstance(): LiveEventBus = this

    @Suppress("UNCHECKED_CAST")
    private fun <T> event(key: String): LiveEvent<T> = events.getOrPut(key) { LiveEvent<T>(key) } as LiveEvent<T>

    @JvmStatic
    fun get(key: String): LiveEvent<Any?> = event(key)

    @JvmStatic
    fun <T> get(type: Class<T>, key: String): LiveEvent<T> = event(key)

    @JvmStatic
    fun <T> of(type: Class<T>, key: String): LiveEvent<T> = event(key)

    fun <T> with(type: Class<T>, key: String): LiveEvent<T> = event(key)

    fun getOrCreate(key: String): LiveEvent<Any?> = event(key)

    fun getOrCreate2(key: String): LiveEvent<Any?> = event(key)

    fun <T> getOrCreateTyped(type: Class<T>, key: String): LiveEvent<T> = event(key)

    fun <T> getLiveTyped(type: Class<T>, key: String): LiveEvent<T> = event(key)

    fun <T> getObservable(key: String): LiveEvent<T> = event(key)

    /** One keyed channel. */
    class LiveEvent<T>(@JvmField val key: String) {

        @JvmField
        val liveData = MutableLiveData<T>()

        fun postValue(value: T) = liveData.postValue(value)

        fun post(value: T) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                liveData.value = value
            } else {
                liveData.postValue(value)
            }
        }

        fun observe(owner: LifecycleOwner, observer: Observer<T>) = observeUpdates(owner, observer)

        fun observe(owner: LifecycleOwner, observer: (T) -> Any?) = observeUpdates(owner, observer)

        fun observe(owner: LifecycleOwner, observer: Callback7<T>) = observeUpdates(owner, observer)

        fun observeUpdates(owner: LifecycleOwner, observer: Observer<T>) =
            liveData.observe(owner, ObserverWrapper(observer, liveData.version()))

        fun observeUpdates(owner: LifecycleOwner, observer: (T) -> Any?) =
            observeUpdates(owner, Observer<T> { observer(it) })

        fun observeUpdates(owner: LifecycleOwner, observer: Callback7<T>) =
            observeUpdates(owner, Observer<T> { observer.onResult(it) })

        private fun MutableLiveData<T>.version(): Int = if (isInitialized) 1 else 0
    }

    /** Passes values on to the observer, skipping the one already held when it subscribed. */
    class ObserverWrapper<T> @JvmOverloads constructor(
        @JvmField val observer: Observer<T>,
        private var pendingSkips: Int = 0
    ) : Observer<T> {
        override fun onChanged(value: T) {
            if (pendingSkips > 0) {
                pendingSkips--
                return
            }
            observer.onChanged(value)
        }
    }
}
