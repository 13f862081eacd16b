package sg.cymeza.voicechat

import androidx.lifecycle.MutableLiveData

/** Activity-scoped state of the multi-room settings sheet shared by its pages: the room's current theme configs. */
class MultiRoomToolViewModel : BaseViewModel() {
    val themeConfigs = MutableLiveData<List<Any>>()
}
