package sg.cymeza.voicechat

import java.util.concurrent.locks.ReadWriteLock
import kotlin.concurrent.withLock
import kotlin.reflect.KProperty

/**
 * @property lock - the [ReadWriteLock] of this holder
 * @property value - the held value
 */
class Guarded<T>(val lock: ReadWriteLock) {
    /**
     * Starts null, and reading or writing it here never takes the lock.
     */
    var value: T? = null

    /** As a property delegate, reads take the read lock and writes the write lock. */
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T? = lock.readLock().withLock { value }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, newValue: T?) {
        lock.writeLock().withLock { value = newValue }
    }
}
