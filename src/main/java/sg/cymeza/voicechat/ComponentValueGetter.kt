/*
 * Returns the component's fragment when present, otherwise its activity, and throws when both are
 * null.
 */
package sg.cymeza.voicechat

import sg.evreria.arch.mvvm.ViewComponent

/**
 * 获取组件的 fragment，为空时改用 activity2
 */
class ComponentValueGetter(val component: ViewComponent) : () -> Any? {
    override fun invoke(): Any {
        return component.fragment ?: component.getActivity()!!
    }
}
