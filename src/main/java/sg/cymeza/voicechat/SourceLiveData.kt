package sg.cymeza.voicechat

import androidx.lifecycle.LiveData

/** A live data that the map/combineLatest helpers read from: any [LiveData]. */
typealias SourceLiveData<T> = LiveData<T>
