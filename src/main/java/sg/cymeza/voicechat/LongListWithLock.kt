/*
 * Pairs a mutable Long list with a read-write lock it never takes itself.
 */
package sg.cymeza.voicechat

import java.util.concurrent.locks.ReentrantReadWriteLock

class LongListWithLock {
    val timestamps = ArrayList<Long>()
    val lock = ReentrantReadWriteLock()
}
