package sg.cymeza.voicechat

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

/** Observes the values set from now on as events; a value already held is not delivered again. */
fun <T> MainThreadLiveData<T>.observeWithDisposable(owner: LifecycleOwner, observer: Observer<in T>) {
    observeEvent(owner, observer)
}
