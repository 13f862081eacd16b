/*
 * Lets subclasses build view holders from a ready LayoutInflater instead of a Context.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView

abstract class BaseRecyclerBinder<T, VH : RecyclerView.ViewHolder> : ItemViewDelegate2<T, VH>() {
    abstract fun createViewHolder(inflater: LayoutInflater, parent: RecyclerView): VH

    /**
     * Final, so subclasses cannot override it: the inflater comes from the given context, then
     * createViewHolder builds the holder.
     */
    final override fun onCreateViewHolder(context: Context, parent: RecyclerView): VH {
        val inflater = LayoutInflater.from(context)
        return createViewHolder(inflater, parent)
    }
}
