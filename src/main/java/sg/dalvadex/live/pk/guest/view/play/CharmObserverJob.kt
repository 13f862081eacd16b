/*
 * Pushes charm values from the two queues of the component's common view model into the progress
 * view's charm animation. observe starts one coroutine per queue in the given scope. For each
 * value, it first checks that the current room matches the guest PK helper and that the feature is
 * enabled. It then inflates the layout before reading the null-checked binding, and animates the
 * progress view with true for primary-queue values and false for secondary ones.
 */
package sg.dalvadex.live.pk.guest.view.play

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import sg.cymeza.voicechat.EventChannel
import sg.cymeza.voicechat.GuestPkHelper
import sg.cymeza.voicechat.GuestPkHelperImpl
import sg.cymeza.voicechat.LogFacade
import sg.dalvadex.live.room.RoomHelper

internal class CharmObserverJob(private val component: GuestPkViewComponent) {

    fun observe(scope: CoroutineScope) {
        val vm = component.commonViewModel
        vm.primaryQueue.collectOn(scope) { v: Int ->
            LogFacade.info("GuestPk_RootViewComponent", "observeUIData: callerRoomCharmValueState.collect=$v")
            if (GuestPkHelper.matches(RoomHelper.current()) && GuestPkHelperImpl.isEnabled()) {
                component.inflateLayout()
                val binding = component.binding
                val progressView = binding?.progressView
                if (progressView != null) {
                    progressView.playCharmValueAnim(v, true)
                }
            }
        }
        vm.secondaryQueue.collectOn(scope) { v: Int ->
            LogFacade.info("GuestPk_RootViewComponent", "observeUIData: peerRoomCharmValueState.collect=$v")
            if (GuestPkHelper.matches(RoomHelper.current()) && GuestPkHelperImpl.isEnabled()) {
                component.inflateLayout()
                val binding = component.binding
                val progressView = binding?.progressView
                if (progressView != null) {
                    progressView.playCharmValueAnim(v, false)
                }
            }
        }
    }
}

/**
 * Launches one coroutine in scope that hands each collected value to action; the returned Job is
 * not kept, so the collection lives and is cancelled with the scope.
 */
private inline fun EventChannel<Int>.collectOn(scope: CoroutineScope, crossinline action: (Int) -> Unit) {
    scope.launch {
        this@collectOn.collect { v -> action(v) }
    }
}
