package sg.cymeza.voicechat

import sg.dalvadex.live.personal.primary.components.AbsPersonalComponent

/**
 * Personal-page component callbacks by kind; 2 takes the page's start signal and, once it is
 * true, lets the component fetch what needs the linkd connection.
 */
class BindingCallback(private val component: AbsPersonalComponent, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        if (kind == 2 && value == true) {
            component.fetchWhenLinkdConnected()
        }
        return Unit
    }
}
