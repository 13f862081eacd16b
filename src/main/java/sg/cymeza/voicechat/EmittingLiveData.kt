package sg.cymeza.voicechat

import androidx.lifecycle.MutableLiveData

/** Live data the view models set through BaseViewModel.emitValue. */
typealias EmittingLiveData<T> = MutableLiveData<T>
