/*
 * Backs RandomBase with ThreadLocalRandom.current(), fetched afresh on every call, so each calling
 * thread draws from its own generator. Bounds follow ThreadLocalRandom: until is exclusive and
 * must exceed from, and it must be positive in the single-bound forms.
 */
package sg.cymeza.voicechat

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomSource() : RandomBase() {
    constructor(variant: Int) : this()

    override val impl: Random
        get() = ThreadLocalRandom.current()

    override fun nextInt(from: Int, until: Int): Int = ThreadLocalRandom.current().nextInt(from, until)

    override fun nextLong(from: Long, until: Long): Long = ThreadLocalRandom.current().nextLong(from, until)

    override fun nextLong(until: Long): Long = ThreadLocalRandom.current().nextLong(until)

    override fun nextDouble(until: Double): Double = ThreadLocalRandom.current().nextDouble(until)
}
