/*
 * Function object that drops the index of an IndexedValue and returns only its value.
 */
package sg.cymeza.voicechat

import kotlin.collections.IndexedValue

internal object IndexedValueToValue : (IndexedValue<Any?>) -> Any? {
    override fun invoke(it: IndexedValue<Any?>) = it.value
}
