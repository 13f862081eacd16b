package sg.cymeza.voicechat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The personal page's shared state, one per activity: the page's start, resume and visibility
 * signals, whether the profile is the signed-in user's own, and the components listening for the
 * page's start.
 */
class PersonalViewModel : BaseViewModel() {
    /** Set once the page's content is ready. */
    val startupSignal = MutableLiveData<Boolean?>()
    val resumeSignal = MutableLiveData<Boolean?>()
    val visibilityFlag = MutableLiveData<Boolean?>()
    /** True when the shown profile is the signed-in user's own. */
    val selfFlag = MutableLiveData<Boolean?>()
    /** Set when the page's tab is selected on the home screen. */
    val tabSelected = MutableLiveData<Boolean?>()
    /** The start signal as components observe it. */
    val liveData: LiveData<Boolean?> = startupSignal
    /** Told when the page's service is ready (resumeSignal), to run each component's onYYCreate. */
    val listeners = CopyOnWriteArrayList<Callback7<in Boolean?>>()

    /** The shown user's profile, as the header and the profile editor read it. */
    val uiStateLiveData = MutableLiveData<PersonalUiState>()
    /** Whether the shown user is live, with the subscription setting when known. */
    val liveStatusData = MutableLiveData<Pair<PersonalLiveStatus, PersonalSubscribeInfo?>>()

    /** Replaces the shown profile after an edit; a null user leaves it as it was. */
    fun updateUserInfo(user: PersonalUserInfo?) {
        if (user == null) return
        emitValue(uiStateLiveData, PersonalUiState(PersonalUserInfoHolder(user)))
    }

    /** True while the profile editor opened from this page is showing. */
    var editing = false
    /** True when the page comes back from the editor, so the next load skips the cache. */
    var needRefresh = false
        private set

    val isCurrentUser: Boolean
        get() = selfFlag.value == true

    private val resumeObserver = Observer<Boolean?> { ready ->
        needRefresh = editing
        editing = false
        listeners.forEach { it.onResult(ready) }
    }

    init {
        resumeSignal.observeForever(resumeObserver)
    }

    override fun onCleared() {
        resumeSignal.removeObserver(resumeObserver)
        listeners.clear()
        super.onCleared()
    }
}
