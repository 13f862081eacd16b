package sg.cymeza.voicechat

import androidx.lifecycle.MutableLiveData

typealias MutableObservableData<T> = MutableLiveData<T>
