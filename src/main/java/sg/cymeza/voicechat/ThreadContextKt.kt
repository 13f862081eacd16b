@file:JvmName("ThreadContextKt")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package sg.cymeza.voicechat

import kotlin.coroutines.CoroutineContext

/**
 * Thread context elements of a coroutine context, installed on the current thread while a
 * continuation runs and restored afterwards: kotlinx.coroutines' own bookkeeping.
 */

/** The state of a context without thread context elements; restoring it does nothing. */
@JvmField
val noThreadElements: Any = kotlinx.coroutines.internal.NO_THREAD_ELEMENTS

/** Installs the context's thread elements; countOrElement comes from countThreadElements. */
fun updateThreadContext(context: CoroutineContext, countOrElement: Any?): Any? =
    kotlinx.coroutines.internal.updateThreadContext(context, countOrElement)

/** 0, the single thread context element, or the number of them in context. */
fun countThreadElements(context: CoroutineContext): Any =
    kotlinx.coroutines.internal.threadContextElements(context)

/** Puts back what updateThreadContext replaced. */
fun restoreThreadContext(context: CoroutineContext, oldState: Any?) =
    kotlinx.coroutines.internal.restoreThreadContext(context, oldState)
