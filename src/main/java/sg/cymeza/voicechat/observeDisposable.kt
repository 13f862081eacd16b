package sg.cymeza.voicechat

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import sg.evreria.arch.disposables.RunnableDisposable

/** Observes forever until the returned disposable is disposed. */
fun <T> LiveData<T>.observeDisposable(action: (T?) -> Unit): RunnableDisposable {
    val observer = Observer<T> { action(it) }
    observeForever(observer)
    return RunnableDisposable { removeObserver(observer) }
}
