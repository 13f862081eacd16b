package sg.cymeza.voicechat

import androidx.lifecycle.ViewModelProvider

/** Act-panel request from a web page; case 4: the carousel entry's activity shows the panel for the act id. */
class ParamsProvider(private val target: Any, private val type: Int) : (Int) -> Unit {
    override fun invoke(actId: Int) {
        when (type) {
            4 -> {
                val entry = target as WebCarouselEntry
                val viewModel = ViewModelProvider(entry.activity)[LiveActViewModel::class.java]
                LogFacade.info("liveAct-VM", "showActPanel actId=$actId")
                BaseViewModel.emitLater(Pair(2, actId), viewModel.showActPanelLiveData)
            }
        }
    }
}
