/*
 * Unpacks an IndexedValue into its index and value, passes both to the wrapped two-argument
 * predicate, and returns its answer.
 */
package sg.cymeza.voicechat

import kotlin.collections.IndexedValue
import kotlin.jvm.internal.Lambda

internal class IndexedValuePredicate(@JvmField val predicate: (index: Int, element: Any?) -> Boolean): Lambda<Boolean>(1), (IndexedValue<Any?>) -> Boolean {

	override fun invoke(it: IndexedValue<Any?>): Boolean {
		val position = it.index
		val value = it.value
		return predicate(position, value)
	}
}
