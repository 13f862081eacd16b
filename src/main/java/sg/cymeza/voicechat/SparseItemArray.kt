package sg.cymeza.voicechat

import androidx.collection.LongSparseArray

/** Items kept sorted by a long key, walked in key order. */
open class SparseItemArray<V> {
    fun interface Consumer2<K, V> {
        fun accept(key: K, value: V)
    }

    @JvmField
    val items = LongSparseArray<V>()

    fun size(): Int = items.size()

    /** Calls the consumer with each item's position and the item, in key order. */
    fun forEachItem(consumer: Consumer2<Int, V>) {
        for (i in 0 until items.size()) {
            consumer.accept(i, items.valueAt(i))
        }
    }
}
