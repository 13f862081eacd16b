package sg.cymeza.voicechat

import androidx.lifecycle.MutableLiveData

/** Mutable live data that view models publish through; the base of [MainThreadLiveData]. */
open class DisposableLiveData<T> : MutableLiveData<T>(), DataPublisher<T>
