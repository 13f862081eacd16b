package sg.dalvadex.live.home.coffeematch

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import sg.cymeza.voicechat.BaseViewModel
import sg.cymeza.voicechat.EventLiveData
import sg.cymeza.voicechat.SingleLiveEvent
import sg.cymeza.voicechat.SourceMediatorLiveData
import sg.dalvadex.live.home.fortune.FortuneData
import sg.dalvadex.live.home.tab.home.HomeListViewModel

/**
 * State of the coffee-match shake guide: whether its close button shows, shakes, the fortune fetched
 * for the shake and whether the set-fortune animation is done, which together make the result ready.
 */
class CoffeeMatchViewModel(val homeViewModel: HomeListViewModel) : BaseViewModel() {
    /** Whether the close button is shown. */
    val enabled = SingleLiveEvent<Boolean>(true)
    /** The fortune set by the last shake; FortuneData(0) when setting it failed. */
    val scoreSource = EventLiveData<FortuneData?>()
    /** True once the set-fortune animation has finished. */
    val shakeEnabled = MutableLiveData<Boolean>()
    /** True when the animation is done and a fortune has arrived: the result can be shown. */
    val combinedState = SourceMediatorLiveData<Boolean>()
    /** Each shake of the phone, or tap on the shake area. */
    val events = EventLiveData<Boolean>()

    init {
        combinedState.addSource(shakeEnabled) { animDone ->
            combinedState.value = animDone == true && scoreSource.value != null
        }
        combinedState.addSource(scoreSource) { fortune ->
            combinedState.value = shakeEnabled.value == true && fortune != null
        }
    }

    /**
     * Fetches HomeListViewModel from the fragment's own provider, so this view model shares that
     * fragment-scoped instance.
     */
    class ViewModelFactory(val fragment: Fragment) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val viewModelProvider = ViewModelProviders.of(fragment)
            val homeViewModel = viewModelProvider.get(HomeListViewModel::class.java)
            // Returns a CoffeeMatchViewModel whatever modelClass is passed, so the cast holds only
            // when that class is requested.
            return CoffeeMatchViewModel(homeViewModel) as T
        }
    }
}
