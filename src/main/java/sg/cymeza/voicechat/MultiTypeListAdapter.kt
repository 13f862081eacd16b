/*
 * Keeps a RecyclerView adapter's rows in an AsyncListDiffer that diffs on a shared two-thread
 * pool. submitList fills pendingItems, and submitInner hands a snapshot of it to the differ. items
 * and getItemCount read the differ's current list, so they change only when a diff commits.
 */
package sg.cymeza.voicechat

import android.util.Log
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

open class MultiTypeListAdapter<T : Any>(diffCallback: DiffUtil.ItemCallback<T> = DefaultDiffCallback(), private val asyncDiffing: Boolean = true) : EntriesAdapter(null) {

    private val pendingItems = mutableListOf<T>()

    /**
     * The differ is created on first use, which is the init block below, so the update forwarder
     * and list listener exist before any list is submitted.
     */
    private val differLazy = lazy {
        val updateCallback = AdapterUpdateForwarder(this, asyncDiffing)

        val config =
            AsyncDifferConfig
                .Builder(diffCallback)
                .apply {
                    setBackgroundThreadExecutor(executor)
                }
                .build()

        AsyncListDiffer<T>(updateCallback, config)
    }

    val currentList: List<T>
        get() = differ.currentList

    val differ: AsyncListDiffer<T> by differLazy

    init {
        differ.addListListener(ListChangedListener(this))
    }

    private var submitCount = AtomicInteger(0)

    /**
     * 本函数不支持多线程调用，必须由同一个线程来调用
     */
    fun submitList(list: List<T>, checkSame: Boolean = false, committed: () -> Unit = {}) {
        pendingItems.clear()

        if (checkSame) {
            // The list is cleared first and resubmitted from the commit callback, so the new list
            // is diffed against an empty one and every row counts as inserted.
            differ.submitList(null) {
                submitList(list, false, committed)
            }
            return
        }
        pendingItems.addAll(list)
        submitInner(committed)
    }

    fun clearList() {
        submitList(emptyList())
    }

    internal fun submitInner(commitCallback: () -> Unit) {
        Log.d("MultiTypeListAdapter", "submitInner: submitting count=${submitCount.incrementAndGet()}")
        // A copy is passed so later changes to pendingItems do not touch the list being diffed.
        differ.submitList(pendingItems.toList()) {
            commitCallback.invoke()
            submitCount.decrementAndGet()
        }
    }

    override var items: List<Any>
        get() = differ.currentList
        set(_) {}

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    companion object {
        private val executor = ThreadPoolExecutor(
            2,
            2,
            1,
            TimeUnit.MINUTES,
            LinkedBlockingQueue()
        ).apply {
            // Idle threads end after one minute, so the pool holds no threads while no diffs run.
            allowCoreThreadTimeOut(true)
        }
    }
}
