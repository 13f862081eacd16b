/*
 * Keeps entries in an array-backed binary min-heap ordered by compareTo, where the parent of slot
 * i is (i - 1) / 2. Every move goes through swap, so each entry's index always matches its slot.
 * add appends at the end and sifts up; removeAt fills the hole with the last entry, sifts it up or
 * down, then clears the removed entry's listener and index. The count is read and written only
 * through SIZE_UPDATER. remove and peek lock on this, while add and removeAt take no lock of their
 * own.
 */
package sg.cymeza.voicechat

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

/**
 * Binary min-heap whose entries keep track of their own position.
 */
open class PriorityHeap<T> where T : PushTaskHost, T : Comparable<T> {
    /**
     * Created lazily by add with 4 slots; slots at or past the size are null.
     */
    @JvmField
    var heap: Array<T?>? = null

    fun swap(i: Int, j: Int) {
        val arr = heap!!
        val e1: T = arr[j]!!
        val e2: T = arr[i]!!
        // swap e1 and e2
        arr[i] = e1
        arr[j] = e2

        e1.index = i
        e2.index = j
    }

    fun siftUp(index: Int) {
        var child = index
        while (child > 0) {
            val arr = heap!!
            val parent = (child - 1) / 2
            val e1 = arr[parent]
            val e2 = arr[child]
            if (e1!!.compareTo(e2!!) <= 0) {
                break
            }

            swap(child, parent)
            child = parent
        }
    }

    fun removeAt(index: Int): T {
        val arr = heap!!
        // After the decrement, the size is also the last occupied slot. For example, with size 5,
        // removing index 1 swaps slots 1 and 4 and then returns slot 4.
        SIZE_UPDATER.set(this, SIZE_UPDATER[this] - 1)
        if (index < SIZE_UPDATER[this]) {
            swap(index, SIZE_UPDATER[this])
            val parent = (index - 1) / 2
            // The moved entry goes up if it beats its parent; otherwise it goes down toward its
            // smaller child.
            if (index > 0 && arr[index]!!.compareTo(arr[parent]!!) < 0) {
                swap(index, parent)
                siftUp(parent)
            } else {
                var current = index
                while (true) {
                    var child = 2 * current + 1
                    if (child >= SIZE_UPDATER[this]) {
                        break
                    }
                    if (child + 1 < SIZE_UPDATER[this] && (arr[child + 1]!!.compareTo(arr[child]!!) < 0)) {
                        child++
                    }
                    if (arr[current]!!.compareTo(arr[child]!!) <= 0) {
                        break
                    }
                    swap(current, child)
                    current = child
                }
            }
        }

        val result = arr[SIZE_UPDATER[this]]
        result!!.listener = null
        result.index = -1
        arr[SIZE_UPDATER[this]] = null // free up
        return result
    }

    fun remove(e: PushTaskHost) {
        synchronized(this) {
            if (e.pageLoader != null) {
                removeAt(e.type)
            }
        }
    }

    fun peek(): T? {
        synchronized(this) { return heap?.get(0) }
    }

    fun add(task: TaskLoop.ScheduledTask) {
        task.listener = this as TaskLoop.ScheduledTaskQueue
        var arr = heap
        if (arr == null) {
            @Suppress("UNCHECKED_CAST")
            arr = arrayOfNulls<PushTaskHost>(4) as Array<T?>
            heap = arr
        } else if (SIZE_UPDATER[this] >= arr.size) {
            // Doubles capacity when full, so 4 slots grow to 8.
            arr = arr.copyOf(SIZE_UPDATER[this] * 2)
            heap = arr
        }
        val i = SIZE_UPDATER[this]
        SIZE_UPDATER.set(this, i + 1)
        @Suppress("UNCHECKED_CAST")
        arr[i] = task as T

        task.heapIndex = i
        siftUp(i)
    }

    @Volatile
    private var _size = 0

    companion object {
        @JvmField
        val SIZE_UPDATER: AtomicIntegerFieldUpdater<PriorityHeap<*>> =
            AtomicIntegerFieldUpdater.newUpdater(
                PriorityHeap::class.java, PriorityHeap<*>::_size.name
            )
    }
}
