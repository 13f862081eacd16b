package sg.cymeza.voicechat

import sg.dalvadex.live.pk.guest.models.GuestPkViewModel

class GuestPkEditItemClickListener(private val viewModel: GuestPkViewModel, private val who: PkMicSlot.UserSlot) :
    SuspendingEmitter<Int> {
    /**
     * The event is an index into the slot's options. The slot and its chosen option go to
     * loadingFlow as a pair.
     */
    override suspend fun emit(event: Int) {
        LogFacade.info(
            "GuestPk_GuestPkEditPanel_ItemBinder",
            "OptionPopupWindow.onItemClick: index=$event"
        )
        val who = who
        val option = who.options[event]
        tryEmitValue(viewModel.loadingFlow, who to option)
    }
}
