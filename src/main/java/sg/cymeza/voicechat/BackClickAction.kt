package sg.cymeza.voicechat

import androidx.fragment.app.Fragment
import sg.evreria.arch.mvvm.ViewComponent

/** The back button of a page's top bar: behaves like the system back key of the page's activity. */
class BackClickAction(private val target: Any, private val kind: Int = 0) : () -> Unit {
    override fun invoke() {
        val activity = when (target) {
            is Fragment -> target.activity
            is ViewComponent -> target.getActivity()
            else -> null
        }
        LogFacade.info("BackClickAction", "kind=$kind back from ${target.javaClass.simpleName}")
        activity?.onBackPressed()
    }
}
