package sg.cymeza.voicechat

import kotlin.coroutines.Continuation

import sg.dalvadex.live.pk.guest.view.play.GuestPkViewComponent
import sg.dalvadex.live.room.RoomHelper

/**
 * seconds is the countdown passed as the first argument. A positive value shows the restart button
 * with its label, and zero or less hides it.
 */
class PkStartAgainCoroutine(continuation: Continuation<*>?, val component: GuestPkViewComponent) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {
    var seconds = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val coroutine = PkStartAgainCoroutine(completion, component)
        // Each invoke runs on a fresh instance holding its own seconds.
        coroutine.seconds = (value as Number).toInt()
        return coroutine
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create((p1 as Number).toInt(), p2 as Continuation<*>) as PkStartAgainCoroutine).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val seconds = this.seconds
        if (seconds > 0) {
            // Positive ticks do nothing unless the current room is active and the PK switch is on.
            if (RoomStateUtils.isActive(RoomHelper.currentRoom()) && PkSwitch.isEnabled()) {
                // Called before binding is read. If binding is still null, the update is skipped.
                GuestPkViewComponent.inflateLayout(component)
                val binding = component.binding
                if (binding != null) {
                    binding.statusText.setText("${seconds}s")
                    val group = binding.startPkAgainBtnGroup
                    ViewUtils2.show(group)
                    val location = IntArray(2)
                    val leftCover = binding.leftCover
                    leftCover.getLocationOnScreen(location)
                    // Sends leftCover's on-screen x, y and its size to the view model.
                    component.roomViewModel.updatePosition(true, location, leftCover.width, leftCover.height)
                }
            }
        } else {
            component.binding?.startPkAgainBtnGroup?.let { ViewUtils2.hide(it) }
            // The reset runs 1000 ms after the button is hidden.
            UiHandler.postDelayed(1000L, PkStartAgainResetTask(component))
        }
        return Unit
    }
}
