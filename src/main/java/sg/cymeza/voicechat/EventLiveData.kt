package sg.cymeza.voicechat

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicInteger

/**
 * A LiveData of one-off events: an observer gets only the values set after it started observing,
 * never a value that was already there.
 */
open class EventLiveData<T> : MutableLiveData<T>() {
    private val version = AtomicInteger()
    private val wrappers = HashMap<Observer<in T>, Observer<T>>()

    override fun setValue(value: T) {
        version.incrementAndGet()
        super.setValue(value)
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, wrap(observer))
    }

    override fun observeForever(observer: Observer<in T>) {
        super.observeForever(wrap(observer))
    }

    override fun removeObserver(observer: Observer<in T>) {
        val wrapper = wrappers.remove(observer)
        if (wrapper == null) wrappers.values.removeAll { it === observer }
        if (wrapper != null) super.removeObserver(wrapper) else super.removeObserver(observer)
    }

    /** Sets the value at once on the main thread, else posts it. */
    fun emitValue(value: T) {
        if (Looper.myLooper() == Looper.getMainLooper()) setValue(value) else postValue(value)
    }

    fun emitLater(value: T) {
        postValue(value)
    }

    private fun wrap(observer: Observer<in T>): Observer<T> {
        val start = version.get()
        val wrapper = Observer<T> { if (version.get() > start) observer.onChanged(it) }
        wrappers[observer] = wrapper
        return wrapper
    }
}
