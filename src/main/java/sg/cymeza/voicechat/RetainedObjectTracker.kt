/*
 * Keeps weak references to watched objects keyed by string and reports which of them are retained.
 * Both queries lock the tracker, first drop map entries whose references the garbage collector has
 * enqueued on queue, then take the entries whose retainedUptimeMillis is not -1.
 */
package sg.cymeza.voicechat

import java.lang.ref.ReferenceQueue
import leakcanary.Clock
import leakcanary.KeyedWeakReference
import leakcanary.OnObjectRetainedListener

class RetainedObjectTracker(
    @JvmField val clock: Clock,
    val isEnabled: () -> Boolean
) {
    val pendingSet = LinkedHashSet<String>()
    val watchedObjects = LinkedHashMap<String, KeyedWeakReference>()
    val queue = ReferenceQueue<Any?>()
    @JvmField val retainedListeners = LinkedHashSet<OnObjectRetainedListener>()

    /**
     * Not synchronized itself; both callers in this class hold the tracker lock while it edits
     * watchedObjects.
     */
    fun removeWeaklyReachable() {
        var ref = queue.poll() as KeyedWeakReference?
        while (ref != null) {
            watchedObjects.remove(ref.key)
            ref = queue.poll() as KeyedWeakReference?
        }
    }

    fun getRetainedObjects(): ArrayList<Any> {
        synchronized(this) {
            removeWeaklyReachable()
            val result = ArrayList<Any>()
            for (weakRef in watchedObjects.values) {
                if (weakRef.retainedUptimeMillis != -1L) {
                    // A referent can be cleared before its reference is polled, so null is skipped
                    // here; the count method has no such check and may exceed this list's size.
                    val obj = weakRef.get()
                    if (obj != null) {
                        result.add(obj)
                    }
                }
            }
            return result
        }
    }

    fun getRetainedObjectCount(): Int {
        synchronized(this) {
            removeWeaklyReachable()
            var count = 0
            for (weakRef in watchedObjects.values) {
                if (weakRef.retainedUptimeMillis != -1L) {
                    count++
                }
            }
            return count
        }
    }
}
