package sg.cymeza.voicechat

import kotlin.LazyThreadSafetyMode

fun <T> lazy(initializer: () -> T): ValueProvider6<T> =
  kotlin.lazy(initializer)

/**
 * Each mode gets the standard library's holder for that mode: synchronized, safe publication, or
 * unsynchronized.
 */
fun <T> lazy(mode: LazyThreadSafetyMode, initializer: () -> T): ValueProvider6<T> =
  kotlin.lazy(mode, initializer)
