package sg.cymeza.voicechat

import kotlin.LazyThreadSafetyMode

fun <T> lazy(initializer: () -> T): ValueProvider6<T> =
  SynchronizedLazyImpl(initializer)

/**
 * Each mode gets its own holder, and the two unsynchronized ones start at UninitializedValue, so
 * the first read runs the initializer.
 */
fun <T> lazy(mode: LazyThreadSafetyMode, initializer: () -> T): ValueProvider6<T> =
  when (mode) {
    LazyThreadSafetyMode.SYNCHRONIZED -> SynchronizedLazyImpl(initializer)
    LazyThreadSafetyMode.PUBLICATION -> {
      val safeLazy = SafeLazy<T>(0)
      safeLazy.initializer = initializer
      safeLazy.storedValue = UninitializedValue
      safeLazy
    }
    LazyThreadSafetyMode.NONE -> {
      val unsafeLazy = UnsafeLazy<T>()
      unsafeLazy.initializer = initializer
      unsafeLazy.storedValue = UninitializedValue
      unsafeLazy
    }
  }
