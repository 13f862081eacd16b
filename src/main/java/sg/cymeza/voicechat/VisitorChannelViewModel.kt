/*
 * Supplies a visitor login page with its channel list and click events. initData posts one
 * unselected MultiButtonChannel per entry, indexed in list order. accept turns each non-empty
 * channel type into a SelectChannel event.
 */
package sg.cymeza.voicechat

class VisitorChannelViewModel : BaseViewModel(), StringCallback3 {
    val loadingState: MainThreadLiveData<List<ChannelSelection>> = MainThreadLiveData()
    val channelEvents: MainThreadLiveData<ChannelAction> = MainThreadLiveData()

    /** Publishes the login channels the page offers, in display order. */
    fun initData() {
        val channels = CHANNELS.mapIndexed { index, channel ->
            ChannelSelection.MultiButtonChannel(index, channel, false)
        }
        emitLater(channels, loadingState)
    }

    override fun accept(channelType: String) {
        LogFacade.info(TAG, "clickChannel channelType: ${channelType}")
        // An empty type is logged but emits no event.
        if (channelType.isEmpty()) {
            return
        }
        emitLater(ChannelAction.SelectChannel(channelType), channelEvents)
    }
    sealed class ChannelAction {
        class SelectChannel(val type: String) : ChannelAction()
    }
    companion object{
        private const val TAG = "VisitorLoginViewModel"
        /**
         * This order sets each channel's index and display position.
         */
        private val CHANNELS = listOf("facebook", "google", "phone")
    }
}
