package sg.cymeza.voicechat

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch

/** The room atmosphere list of the live room, loaded through the activity's theme view model. */
class ChatViewModel2 : BaseViewModel() {
    lateinit var themeViewModel: MultiRoomThemeViewModel2

    /** The atmosphere the user picked. */
    val atmosphereData = MainThreadLiveData<MultiRoomAtmosphere>()

    /** The theme list the server returned last, null when it returned none. */
    val multiRoomThemeObservable = MutableLiveData<List<*>?>()

    val atmosphereListData: SafeLiveData<List<MultiRoomAtmosphere>>
        get() = themeViewModel.atmosphereListData

    val atmosphereList: SafeLiveData<List<MultiRoomAtmosphere>>
        get() = atmosphereListData

    /** The theme view model that applies a picked atmosphere; null until [init] gave one. */
    val themeController: MultiRoomThemeViewModel2?
        get() = if (::themeViewModel.isInitialized) themeViewModel else null

    fun init(themeVM: MultiRoomThemeViewModel2) {
        themeViewModel = themeVM
    }

    /** Loads the list when forced or when none is loaded yet. */
    fun loadAtmosphereList(force: Boolean) {
        val load = force || atmosphereListData.value.isNullOrEmpty()
        LogFacade.info("MultiRoomAtmosphereRepo", "loadAtmosphereList force=$force load=$load")
        getScope().launch { ThemeListLoader(load, this@ChatViewModel2).load() }
    }
}
