package sg.cymeza.voicechat

import java.util.concurrent.locks.ReentrantReadWriteLock

/** Guards the downloaded gift resources: many readers show them, one writer replaces them. */
object GiftResourceLock {
    private val lock = ReentrantReadWriteLock()

    @JvmField
    val readLock: ReentrantReadWriteLock.ReadLock = lock.readLock()
}
