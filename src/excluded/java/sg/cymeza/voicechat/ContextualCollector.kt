/*
 * Hands each emitted value to a CancellableTask on the given context plus the immediate main
 * dispatcher, resuming the task before completing it.
 */
package sg.cymeza.voicechat

import kotlin.coroutines.CoroutineContext

class ContextualCollector<T>(val target: CancellableTask<T>, context: CoroutineContext) : ValueCollector<T> {
  val context: CoroutineContext

  init {
    this.context = context.plus(MainDispatcherHolder.mainDispatcher.getImmediate())
  }

  public override suspend fun emit(t: T): Unit {
    CoroutineBuilders3.withContext(context) {
      target.resumeBody()
      target.complete(t)
    }
    return
  }
}
