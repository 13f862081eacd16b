package sg.cymeza.voicechat

import androidx.lifecycle.MutableLiveData

/** A repository's settable live value. */
typealias LiveDataHolder<T> = MutableLiveData<T>
