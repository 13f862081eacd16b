/*
 * A per-type delegate for a multi-type RecyclerView list: it creates holders and binds items. It
 * also holds a back-reference to the adapter.
 */
package sg.cymeza.voicechat

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

/**
 * 列表条目代理，除绑定外还支持
 * [ItemViewDelegate2.bindWithPayloads], [ItemViewDelegate2.onViewRecycled].
 */
abstract class ItemViewDelegate2<T, VH : RecyclerView.ViewHolder> {

    var adapter: EntriesAdapter? = null

    abstract fun onCreateViewHolder(context: Context, parent: RecyclerView): VH

    /**
     * By default the payloads are ignored and a full bind runs through bindItem. Override this to
     * apply partial updates.
     */
    open fun bindWithPayloads(holder: VH, item: T, payloads: List<Any>) {
        bindItem(holder, item)
    }

    abstract fun bindItem(holder: VH, item: T)

    /**
     * This throws until the adapter field has been set.
     */
    fun getEntriesAdapter(): EntriesAdapter {
        return adapter
            ?: throw IllegalStateException("This $this has not been attached to MultiTypeAdapter yet. You should not call the method before registering the delegate.")
    }

    open fun onViewRecycled(holder: VH) {}
}
