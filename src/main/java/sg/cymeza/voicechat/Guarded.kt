package sg.cymeza.voicechat

import java.util.concurrent.locks.ReadWriteLock

/**
 * @property lock - the [ReadWriteLock] of this holder
 * @property value - the held value
 */
class Guarded<T>(val lock: ReadWriteLock) {
    /**
     * Starts null, and reading or writing it here never takes the lock.
     */
    var value: T? = null
}
