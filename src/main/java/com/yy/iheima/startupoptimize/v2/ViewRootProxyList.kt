/*
 * An ArrayList copied from an existing collection whose add stores the element and then hands it
 * to each callback in ReflectFinalModifier.staticStripped.
 */
package com.yy.iheima.startupoptimize.v2

import sg.cymeza.voicechat.ListUtils
import sg.cymeza.voicechat.ReflectFinalModifier

class ViewRootProxyList(
    c: Collection<Any>,
) : ArrayList<Any>(c) {

    public override fun add(element: Any): Boolean {
        val rt = super.add(element)

        val frames = ReflectFinalModifier.strippedFields
        // Null when strippedFields is null; otherwise its last entry, passed to each callback as
        // the second argument.
        val oldFrame: Any? = frames?.let(ListUtils::last)
        ReflectFinalModifier.staticStripped.value
            .forEach { it.invoke(element, oldFrame) }

        return rt
    }

}
