/*
 * Abstract base for recycler binders whose view holders wrap a view binding.
 */
package sg.cymeza.voicechat;

public abstract class BindingItemBinder<E, T extends ViewBinding3> extends BaseRecyclerBinder<E, BindingViewHolder8<T>> {

}
