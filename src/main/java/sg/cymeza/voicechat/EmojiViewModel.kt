package sg.cymeza.voicechat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import kotlinx.coroutines.launch
import sg.dalvadex.live.component.emoji.model.EmojiLoadingState
import sg.dalvadex.live.protocol.emoji.EmojiInfo

/**
 * Activity-scoped state of the emoji panel (shared by EmojiComponent and the EmojiGifFragment
 * pages): the selected tab, the emojis per tab, the loading state and the result of a send.
 *
 * - [emojiData] holds the emojis per tab id (filled through EmojiInfoFilterCallback, which keeps
 *   types 0 and 1) and derives [ObserverHolder.emojiList], the list of the selected tab.
 * - [emojiLiveData] is the loading state; ComponentCallback2 kind 1 sets LOADED/FAILED from the map
 *   and first cancels [onDataListener] (the pending "no data yet" fallback).
 * - [resultLiveData] carries a sent emoji (RoomSettings) to EmojiComponent (ObserverDispatcher4 kind 1).
 * - [sendEmoji] goes through sendEmojiCoroutine: type 1 sends in the room (throttled there),
 *   type 2 hands the emoji to the emoji player.
 */
class EmojiViewModel : BaseViewModel() {

    /** Emojis per tab, plus the list of the selected tab. sendEmojiRequest reports through it too. */
    class ObserverHolder(val viewModel: EmojiViewModel) {
        /** Emojis keyed by tab id (as a String). */
        val liveData = ObservableData<Map<String, List<EmojiInfo>>>()

        /** The emojis of [EmojiViewModel.selectedTab]; recomputed when the map or the tab changes. */
        val emojiList: LiveData<List<EmojiInfo>> = MediatorLiveData<List<EmojiInfo>>().also { mediator ->
            mediator.addSource(liveData) { map -> mediator.value = map?.get(viewModel.selectedTab.toString()).orEmpty() }
            mediator.addSource(viewModel.selectedTabData) { tab -> mediator.value = liveData.value?.get(tab.toString()).orEmpty() }
        }
    }

    /** Receives each emoji that arrives in the room (see ObserveFlowCoroutine). */
    interface EmojiDataCallback {
        fun onData(roomId: Long, uid: Int, emoji: EmojiMessage)
    }

    internal val selectedTabData = ObservableData<Int>()

    /** The tab shown; EmojiComponent sets 1, the gif page sets its panel scene and then its tab id. */
    var selectedTab: Int
        get() = selectedTabData.value ?: 0
        set(value) {
            if (selectedTabData.value != value) {
                BaseViewModel.emitValue(selectedTabData, value)
            }
        }

    val emojiData = ObserverHolder(this)

    /** The holder the room send reports through (sendEmojiCoroutine type 1). */
    val sendHandler: ObserverHolder
        get() = emojiData

    /** Loading state of the emoji map. */
    val emojiLiveData = ObservableData<EmojiLoadingState>()

    /** Emojis sent by this user, for EmojiComponent to play. */
    val resultLiveData = ObservableData<RoomSettings>()

    /** Posted while a load runs: reports FAILED if no map arrived in time; cancelled when one does. */
    @JvmField
    val onDataListener: Runnable = Runnable { BaseViewModel.emitValue(emojiLiveData, EmojiLoadingState.FAILED) }

    private val loadStateObserver = ComponentCallback2(this, 1)

    private val repositoryObserver = Observer<Map<Int, List<EmojiInfo>>> { map ->
        val byTab = map?.mapKeys { it.key.toString() }.orEmpty()
        EmojiInfoFilterCallback(this, emojiData).onResult(byTab)
        loadStateObserver.onResult(byTab)
    }

    init {
        EmojiRepository.emojiLiveData.observeForever(repositoryObserver)
    }

    /** The view model's coroutine scope (the same as getScope()). */
    fun scope(): BaseViewModel.ScopeCloseable = getScope()

    /** Same as [scope], for callers that read it as a property. */
    val scope: BaseViewModel.ScopeCloseable
        @JvmName("scopeProperty") get() = getScope()

    /**
     * Loads the tabs (EmojiRepository caches them for a minute unless [force]) and re-emits the
     * map already held. FAILED is reported if nothing arrives within [LOAD_TIMEOUT_MS].
     */
    fun loadEmoji(force: Boolean) {
        val current = EmojiRepository.emojiLiveData.value
        if (!force && !current.isNullOrEmpty()) {
            repositoryObserver.onChanged(current)
            return
        }
        ThreadUtils2.cancel(onDataListener)
        ThreadUtils2.postDelayed(onDataListener, LOAD_TIMEOUT_MS)
        getScope().launch { EmojiRepository.loadTabs() }
    }

    /** Sends [emoji]: type 1 in the room, type 2 to the emoji player (see sendEmojiCoroutine). */
    fun sendEmoji(emoji: EmojiInfo, type: Int) {
        getScope().launch { sendEmojiCoroutine(0L, this@EmojiViewModel, emoji, type) }
    }

    override fun onCleared2() {
        super.onCleared2()
        ThreadUtils2.cancel(onDataListener)
        EmojiRepository.emojiLiveData.removeObserver(repositoryObserver)
    }

    companion object {
        const val LOAD_TIMEOUT_MS = 10_000L
    }
}
