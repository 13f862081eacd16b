/*
 * Gives each thread its own Random, created by initialValue on that thread's first getImpl call,
 * so no instance is shared between threads.
 */
package sg.cymeza.voicechat

import java.util.Random

class ThreadLocalRandomProvider : RandomProvider() {
    private val threadLocalRandom = RandomThreadLocal()

    override fun getImpl(): Random {
        val obj: Any = this.threadLocalRandom.get()!!
        return obj as Random
    }

    private class RandomThreadLocal : ThreadLocal<Random?>() {
        override fun initialValue(): Random {
            return Random()
        }
    }
}
