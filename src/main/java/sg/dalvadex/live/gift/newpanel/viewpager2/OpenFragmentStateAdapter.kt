package sg.dalvadex.live.gift.newpanel.viewpager2

import androidx.collection.LongSparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.adapter.FragmentViewHolder

/**
 * A [FragmentStateAdapter] that opens up what the library keeps to itself: the fragments it holds by item id,
 * creating the fragment of a position ahead of binding, and a hook that runs before a page's holder is recycled.
 */
abstract class OpenFragmentStateAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    /** The adapter's fragments by item id (the library's own table, so it follows every add and removal). */
    @Suppress("UNCHECKED_CAST")
    val fragments: LongSparseArray<Fragment>
        get() = FRAGMENTS_FIELD.get(this) as LongSparseArray<Fragment>

    private val recyclerListener = RecyclerView.RecyclerListener { holder ->
        if (holder is FragmentViewHolder) {
            onPageRecycled(holder)
        }
    }

    /** Creates (or restores) the fragment of [position] if the adapter does not hold it yet. */
    fun ensureFragment(position: Int) {
        ENSURE_METHOD.invoke(this, position)
    }

    fun findFragment(itemId: Long): Fragment? = fragments.get(itemId)

    fun getFragmentAt(position: Int): Fragment? = findFragment(getItemId(position))

    fun fragmentAt(position: Int): Fragment? = getFragmentAt(position)

    /** Runs just before the adapter recycles [holder] and removes its fragment. */
    open fun onPageRecycled(holder: FragmentViewHolder) {}

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.addRecyclerListener(recyclerListener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        recyclerView.removeRecyclerListener(recyclerListener)
        super.onDetachedFromRecyclerView(recyclerView)
    }

    /** Told when a page fragment becomes visible. */
    abstract class ResumeCallback {
        abstract fun onVisible()
    }

    /** Receives a page's visibility as the pager scrolls and its fragment resumes. */
    interface VisibilityListener {
        fun updateVisibility(visible: Boolean)
    }

    private companion object {
        val FRAGMENTS_FIELD = FragmentStateAdapter::class.java.getDeclaredField("mFragments").apply { isAccessible = true }
        val ENSURE_METHOD = FragmentStateAdapter::class.java.getDeclaredMethod("ensureFragment", Int::class.javaPrimitiveType)
            .apply { isAccessible = true }
    }
}
