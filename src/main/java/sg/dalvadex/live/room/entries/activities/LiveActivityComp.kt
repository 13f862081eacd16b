package sg.dalvadex.live.room.entries.activities

import sg.cymeza.voicechat.BottomEntryViewModel
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.LiveActViewModel
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.UiCallbackDispatcher2
import sg.dalvadex.live.mvvm.BaseMvvmComponent

/**
 * The live room's activity entries: turns the act-center entrance list of LiveActViewModel into the
 * bottom entry items (single entrance, act-center carousel, web entrance list).
 */
class LiveActivityComp(help: ComponentHelp<*>) : BaseMvvmComponent(help) {

    val entryViewModel: Lazy<BottomEntryViewModel> = BaseMvvmComponent.createViewModelDelegate(
        this,
        BottomEntryViewModel::class,
        { viewModelStore },
        null
    )

    private val activityViewModel: Lazy<LiveActViewModel> = BaseMvvmComponent.createViewModelDelegate(
        this,
        LiveActViewModel::class,
        { viewModelStore },
        null
    )

    fun getActivityViewModel(): LiveActViewModel = activityViewModel.value

    override fun onCreate(lifecycle: LifecycleProvider) {
        super.onCreate(lifecycle)
        getActivityViewModel().actEntryResult.observe(this) { UiCallbackDispatcher2(this, 1).invoke(it) }
    }

    /** Rebuilds the activity entries from the entrance list the view model holds now. */
    fun addActivityEntry() {
        val result = getActivityViewModel().actEntryResult.value
        LogFacade.info("liveAct-comp", "addActivityEntry size=${result?.first?.size ?: -1}")
        if (result != null) {
            UiCallbackDispatcher2(this, 1).invoke(result)
        }
    }
}
