package sg.cymeza.voicechat

import sg.dalvadex.live.pk.guest.models.GuestPkViewModel

class GuestPkEditItemClickListener(private val viewModel: GuestPkViewModel, private val who: PkMicSlot.UserSlot) :
    SuspendingEmitter<Int> {
    /**
     * The event is an index into the slot's options. The slot and its chosen option go to
     * editOptionFlow as a pair.
     */
    override fun emit(event: Int, coroutine: CoroutineCallback<in Unit>): Any {
        LogFacade.info(
            "GuestPk_GuestPkEditPanel_ItemBinder",
            "OptionPopupWindow.onItemClick: index=$event"
        )
        val who = who
        val option = who.options[event]
        JobTrackingViewModel.tryEmitValue(viewModel.editOptionFlow, who to option)
        return Unit
    }
}
