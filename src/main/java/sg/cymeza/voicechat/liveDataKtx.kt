package sg.cymeza.voicechat

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.MutableSharedFlow

/** Top-level helpers that publish values to LiveData and flows. */

private val mainHandler by lazy(LazyThreadSafetyMode.PUBLICATION) { Handler(Looper.getMainLooper()) }

private fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

private fun <T> LiveData<T>.mutable(): MutableLiveData<T> {
    check(this is MutableLiveData<T>) { "emitValue() only support MutableLiveData" }
    return this
}

fun <T> LiveData<T>.emitValue(value: T) {
    // The non-null live data that opens its setters takes values too.
    if (this is PassthroughObserver<T>) {
        if (isMainThread()) setValue(value) else postValue(value)
        return
    }
    val data = mutable()
    if (isMainThread()) data.value = value else data.postValue(value)
}

fun <T> MutableSharedFlow<T>.emitValue(value: T) {
    tryEmit(value)
}

@JvmName("emitValueTo")
fun <T> emitValue(liveData: LiveData<T>, value: T) = liveData.emitValue(value)

fun <T> emitLater(value: T, liveData: LiveData<T>) {
    val data = liveData.mutable()
    mainHandler.post { data.value = value }
}

fun <T> updateValue(liveData: LiveData<T>, value: T) = liveData.emitValue(value)
