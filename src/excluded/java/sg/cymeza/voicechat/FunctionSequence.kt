/*
 * Turns a two-argument block into a lazy sequence: each call to iterator builds a new
 * GeneratorIterator and starts a fresh coroutine that feeds it.
 */
package sg.cymeza.voicechat

import kotlin.jvm.functions.Function2

internal class FunctionSequence(private val block: Function2<*, *, *>) : Sequence<Any?> {
    override fun iterator(): Iterator<Any?> {
        val iterator = GeneratorIterator<Any?>(0)
        iterator.nextStep = CoroutineUtils.createCoroutine(
            block,
            iterator,
            iterator
        )
        return iterator
    }
}
