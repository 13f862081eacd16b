package sg.cymeza.voicechat

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter for items of several classes: each class is registered with the delegate that
 * creates and binds its views, and the registration index serves as the view type.
 */
open class EntriesAdapter @JvmOverloads constructor(
    items: List<Any>? = null,
    initialCapacity: Int = 0,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    open var items: List<Any> = items ?: emptyList()

    val types: TypeRegistry = TypePool(initialCapacity)

    fun <T : Any> register(clazz: Class<T>, delegate: ItemViewDelegate2<T, *>) {
        delegate.adapter = this
        types.register(TypeBinding(clazz, delegate, Linker { _, _ -> 0 }))
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        val index = types.indexOfClass(item.javaClass)
        if (index == -1) {
            throw IllegalStateException("Have you registered the ${item.javaClass.name} type and its delegate or binder?")
        }
        return index + types.getType<Any>(index).linker.index(position, item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return delegateOf(viewType).onCreateViewHolder(parent.context, parent as RecyclerView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        onBindViewHolder(holder, position, emptyList())
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {
        delegateOf(holder.itemViewType).bindWithPayloads(holder, items[position], payloads)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        delegateOf(holder.itemViewType).onViewRecycled(holder)
    }

    @Suppress("UNCHECKED_CAST")
    private fun delegateOf(viewType: Int): ItemViewDelegate2<Any, RecyclerView.ViewHolder> {
        return types.getType<Any>(viewType).delegate as ItemViewDelegate2<Any, RecyclerView.ViewHolder>
    }
}
