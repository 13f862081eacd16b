/*
 * A coroutine context element that carries a name and is found in a context through its companion
 * Key; equality comes from the data class.
 */
package sg.cymeza.voicechat

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

public data class CoroutineName(val name: String) : AbstractCoroutineContextElement(CoroutineName) {

    public companion object Key : kotlin.coroutines.CoroutineContext.Key<CoroutineName>

    public override fun toString(): String = "CoroutineName($name)"
}
