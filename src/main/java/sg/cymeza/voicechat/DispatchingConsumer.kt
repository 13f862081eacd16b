/*
 * Routes a one-value result callback by kind. Kinds 0 through 5 pass the value unchanged to a
 * function held as target. Kind 6 hands both to the room detail dialog's admin cover handler. Any
 * other kind applies a blacklist loading state to the blacklist screen's progress bar and refresh
 * layout. Whatever a called function returns is dropped, since onResult returns nothing.
 */
package sg.cymeza.voicechat

import android.view.View
import sg.dalvadex.live.room.detail.RoomDetailDialog
import sg.dalvadex.live.setting.BlacklistManagerActivity
import sg.dalvadex.live.setting.blacklist.BlacklistViewModel

class DispatchingConsumer(
    val target: Any,
    val kind: Int
) : Callback7<Any?> {
    override fun onResult(value: Any?) {
        when (kind) {
            0 -> {
                val cb = target as Function1<Any?, Any?>
                cb.invoke(value)
            }
            1 -> {
                val cb = target as Function1<Any?, Any?>
                cb.invoke(value)
            }
            2 -> {
                val cb = target as Function1<Any?, Any?>
                cb.invoke(value)
            }
            3 -> {
                val cb = target as Function1<Any?, Any?>
                cb.invoke(value)
            }
            4 -> {
                val cb = target as Function1<Any?, Any?>
                cb.invoke(value)
            }
            5 -> {
                val cb = target as Function1<Any?, Any?>
                cb.invoke(value)
            }
            6 -> RoomDetailDialog.invokeAdminCoverBind(target as Function1<Any?, Any?>, value)
            else -> {
                val manager = target as BlacklistManagerActivity
                // The value is cast as nullable, so null reaches the when and falls into the empty
                // else, like any state other than the three handled.
                val state = value as BlacklistViewModel.LoadingState?
                when (state) {
                    BlacklistViewModel.LoadingState.LOADING -> {
                        // LOADING turns load-more back on after an earlier NO_MORE.
                        manager.binding.progressBar.setVisibility(View.VISIBLE)
                        manager.binding.refreshLayout.setLoadMoreEnable(true)
                    }
                    BlacklistViewModel.LoadingState.NO_MORE -> {
                        // NO_MORE disables load-more and also stops the loading indicator, so
                        // it does not keep spinning.
                        manager.binding.refreshLayout.setLoadMoreEnable(false)
                        manager.binding.refreshLayout.setLoadingMore(false)
                        manager.binding.progressBar.setVisibility(View.GONE)
                    }
                    // DONE hides the progress bar and ends a running load-more but leaves the
                    // load-more setting as it was.
                    BlacklistViewModel.LoadingState.DONE -> {
                        manager.binding.progressBar.setVisibility(View.GONE)
                        manager.binding.refreshLayout.setLoadingMore(false)
                    }
                    else -> {
                    }
                }
            }
        }
    }
}
