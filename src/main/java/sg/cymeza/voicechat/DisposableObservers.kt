package sg.cymeza.voicechat

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/** Observes a LiveData forever until the returned disposable is disposed. */
object DisposableObservers {
    @JvmStatic
    fun <T> observe(liveData: LiveData<T>, action: (T) -> Any?): Disposable2 {
        val observer = Observer<T> { action(it) }
        liveData.observeForever(observer)
        return object : Disposable2 {
            @Volatile
            override var disposed: Boolean = false

            override fun dispose() {
                if (disposed) return
                disposed = true
                liveData.removeObserver(observer)
            }
        }
    }
}
