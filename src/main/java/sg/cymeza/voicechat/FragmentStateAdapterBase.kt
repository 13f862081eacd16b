/*
 * Gives FragmentStateAdapter subclasses a snapshot of the fragments the adapter currently holds.
 * The snapshot is read by reflection from the private mFragments map, keyed by item id, with null
 * entries dropped. The lazy fragments property takes that snapshot on first access and does not
 * refresh it afterwards.
 */
package sg.cymeza.voicechat

import androidx.collection.LongSparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

abstract class FragmentStateAdapterBase(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {
    private val fragments: LongSparseArray<Fragment> by lazy { copyFragments() }

    // Copy of the fragments held by the adapter, keyed by item id
    fun copyFragments(): LongSparseArray<Fragment> {
        val copy = LongSparseArray<Fragment>()
        @Suppress("UNCHECKED_CAST")
        val current = FragmentStateAdapter::class.java.getDeclaredField("mFragments")
            .apply { isAccessible = true }.get(this) as LongSparseArray<Fragment?>
        for (i in 0 until current.size()) {
            val key = current.keyAt(i)
            val fragment = current.valueAt(i)
            if (fragment != null) {
                copy.put(key, fragment)
            }
        }
        return copy
    }
}
