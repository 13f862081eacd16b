/*
 * Runs a BackgroundCallable for a CipherBuffer, stores its result in owner.cipher and always
 * counts down the latch held in owner.key, even when the callable throws.
 */
package sg.cymeza.voicechat

import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch

class CallableWrapper<T>(private val owner: CipherBuffer<T>, callable: BackgroundCallable<T>) :
    Callable<T> {
    private val callable: Callable<T> = callable

    override fun call(): T? {
        try {
            owner.cipher = callable.call()
        } finally {
            val latch = owner.key as CountDownLatch?
            latch?.countDown()
        }
        // The real result travels through owner.cipher, so callers read it there after the latch
        // opens.
        return null
    }
}
