package sg.cymeza.voicechat

import androidx.lifecycle.MediatorLiveData

/** A LiveData fed by other LiveData sources. */
typealias MergedLiveData<T> = MediatorLiveData<T>
