/*
 * When a mic connection is accepted with its last flag true, re-emits the newest cached startFlow
 * value of the PK view model so collectors receive it again. Nothing is emitted when the flag is
 * false or the replay cache is empty.
 */
package sg.dalvadex.live.pk.guest

import sg.cymeza.voicechat.JobTrackingViewModel
import sg.cymeza.voicechat.MicConnectListenerAdapter

class MicConnectListener(private val component: GuestPkComponent): MicConnectListenerAdapter() {
    override fun onMicconnectAccepted(
        uid: Short,
        offset: Int,
        length: Int,
        userId: Int,
        anotherId: Int,
        value: Boolean
    ) {
        if (value) {
            val vm = component.pkSessionViewModel.value
            val mics = vm.startFlow.replayCache.firstOrNull()
            if (mics != null) {
                JobTrackingViewModel.tryEmitValue(vm.startFlow, mics)
            }
        }
    }
}
