package sg.cymeza.voicechat

import android.view.View
import sg.dalvadex.live.component.audience.fragment.FriendsListFragment
import sg.dalvadex.live.personal.second.relation.StateFlags
import sg.dalvadex.live.web.nimbus.antiblocking.WebLinkdResInputStream

/**
 * kind 0: the friends list's load state (a StateFlags) drives its spinners and empty/offline
 * layouts; kind 7: the web linkd stream's request is sent (run on the main thread).
 */
class ScreenActionDispatcher(private val target: Any, private val kind: Int) : (Any?) -> Unit, Runnable {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val fragment = target as FriendsListFragment
                when (val state = value as StateFlags) {
                    is StateFlags.Empty -> {
                        fragment.binding?.emptyLayout?.let { ViewUtils2.show(it) }
                        fragment.updateLoadingState(false, true)
                    }
                    is StateFlags.PairFlags -> fragment.updateLoadingState(state.first, !state.second)
                    is StateFlags.BothFlags -> {
                        fragment.binding?.refreshLayout?.setLoadingMore(false)
                        fragment.binding?.refreshLayout?.setRefreshing(false)
                        fragment.binding?.progressBar?.visibility = View.GONE
                        // When offline, only the no-network layout is shown.
                        if (!ServiceBindingChecker.isNetworkConnected()) {
                            fragment.binding?.noNetworkLayout?.visibility = View.VISIBLE
                        } else {
                            fragment.updateLoadingState(state.second, true)
                        }
                    }
                    else -> Unit
                }
            }
            else -> run()
        }
    }

    override fun run() {
        if (kind == 7) {
            WebLinkdResInputStream.sendRequest(target as WebLinkdResInputStream)
        } else {
            invoke(null)
        }
    }
}
