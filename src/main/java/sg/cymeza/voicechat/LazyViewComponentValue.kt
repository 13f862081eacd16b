/*
 * Returns the component's fragment when it is set, otherwise its activity, which must then be
 * non-null.
 */
package sg.cymeza.voicechat

import sg.evreria.arch.mvvm.ViewComponent

class LazyViewComponentValue(
    private val component: ViewComponent
) : Function0<Any> {

    override fun invoke(): Any {
        return component.fragment ?: component.getActivity()!!
    }
}
