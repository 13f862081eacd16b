package sg.dalvadex.live.pk.guest

import sg.cymeza.voicechat.BaseViewModel2
import sg.cymeza.voicechat.ListUtils
import sg.cymeza.voicechat.MicConnectListenerAdapter2

class MicConnectListener(private val component: GuestPkComponent): MicConnectListenerAdapter2() {
    override fun onMicconnectAccepted(
        uid: Short,
        offset: Int,
        length: Int,
        userId: Int,
        anotherId: Int,
        value: Boolean
    ) {
        // Only accepted connections act. The first current mic entry is re-emitted into startFlow,
        // and nothing is emitted when there is none.
        if (value) {
            val vm = component.pkSessionViewModel.value
            val mics = ListUtils.firstOrNull(vm.startFlow.currentMics())
            if (mics != null) {
                BaseViewModel2.tryEmitValue(vm.startFlow, mics)
            }
        }
    }
}
