package sg.cymeza.voicechat

import kotlin.coroutines.CoroutineContext

/** Fold step over a [CoroutineContext]: stays true once a [CancellableElement] was seen.
 * @param found The accumulated value so far
 * @param element The current element of the [CoroutineContext]
 * @return True if [found] is already true or [element] is a [CancellableElement]; otherwise, false.
 */
object CancellableElementFilter: (Boolean, CoroutineContext.Element) -> Boolean  {
    override fun invoke (found: Boolean, element: CoroutineContext.Element): Boolean {
        // Once found is true it stays true. Folding from false therefore tells whether any element
        // is a CancellableElement.
        val b = (found != false || element is CancellableElement)
        return b
    }

}
