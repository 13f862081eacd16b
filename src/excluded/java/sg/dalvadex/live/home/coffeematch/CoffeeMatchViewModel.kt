package sg.dalvadex.live.home.coffeematch

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import sg.cymeza.voicechat.BaseViewModel
import sg.cymeza.voicechat.EventLiveData
import sg.cymeza.voicechat.MainThreadLiveData
import sg.cymeza.voicechat.SingleLiveEvent
import sg.cymeza.voicechat.SourceMediatorLiveData
import sg.dalvadex.live.home.tab.home.HomeListViewModel

class CoffeeMatchViewModel(val homeListViewModel: HomeListViewModel) : BaseViewModel() {
    private val scoreInput = EventLiveData<Int>()
    val enabled = SingleLiveEvent<Boolean>(true)
    val scoreSource = EventLiveData<Int>()

    private val combinedState = SourceMediatorLiveData<Boolean>()
    private val events = MainThreadLiveData<Any>()

    init {
        combinedState.addSource(scoreInput) { score ->
        }

        combinedState.addSource(scoreSource) { msgCount ->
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
