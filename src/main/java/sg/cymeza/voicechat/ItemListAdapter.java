package sg.cymeza.voicechat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Adapter base class for a list of items using view holder and generic items
 * that can be bound one-to-one to view holders.
 *
 * Derived classes are supposed to provide information regarding the view holder
 * class and actual binding (of item to holder) code. View holder associations
 * to specific views is handled by the base class.
 *
 * The base class also handles common view holder click/long click event. Derived
 * classes should keep the holder be recyclable and bindable and make the event
 * hook work. If derived class decides that these mechanisms are not needed, some
 * boolean switches are provided to indicate policy.
 */
public abstract class ItemListAdapter<Item> extends RecyclerView.Adapter {

    /**
     * Callback interface for single click on a view holder.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    /**
     * Callback interface for long click on a view holder.
     */
    public interface OnItemLongClickListener {
        boolean onItemLongClick(int position, View view);
    }

    public LayoutInflater inflater;

    public final ArrayList<Item> items = new ArrayList<>();
    /**
     * Maps each created item view to its holder, so one shared listener can find the holder for
     * any clicked view.
     */
    public final androidx.collection.ArrayMap<View, ViewHolder2> clickViews = new androidx.collection.ArrayMap<>();
    public final androidx.collection.ArrayMap<View, ViewHolder2> longClickViews = new androidx.collection.ArrayMap<>();

    /**
     * Listener on user click on item views. Listener method will be invoked with the
     * position of the item in the adapter item list.
     */
    public OnItemClickListener itemClickListener;

    /**
     * Listener on user long click on item views. Listener method will be invoked with
     * the position of the item in the adapter item list.
     */
    public OnItemLongClickListener itemLongClickListener;

    /**
     * One listener instance is shared by every item view that gets click handling.
     */
    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final ViewHolder2 holder = clickViews.getOrDefault(v, null);
            if (holder != null) {
                int adapterPosition = holder.getAdapterPosition();
                // Clicks whose position falls outside the item list are ignored, such as -1, or 5
                // when items holds 5 entries.
                if (adapterPosition >= 0 && adapterPosition < items.size()) {
                    ItemListAdapter.this.onItemClick(holder, v, adapterPosition);
                }
            }
        }
    };

    public final View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            final ViewHolder2 holder = longClickViews.getOrDefault(v, null);
            if (holder != null) {
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition >= 0 && adapterPosition < items.size()) {
                    return ItemListAdapter.this.onItemLongClick(holder, v, adapterPosition);
                }
            }
            // Returning false lets the system handle the long click when no holder or valid
            // position is found.
            return false;
        }
    };

    /**
     * Construct this adapter with an initial list of items.
     *
     * @param items Initial list of items to be adapted.
     */
    public ItemListAdapter(final ArrayList items) {
        // Copies the elements, so later changes to the passed list are not seen. A null list
        // throws.
        this.items.addAll(items);
    }

    /**
     * Default constructor. The adapter starts with an empty list of items.
     */
    public ItemListAdapter() {}

    /**
     * Binds the item to the view holder. Derived classes should implement this
     * method in it's own way, e.g. set data for internal views for item and then
     * update the view by refreshing the view holder.
     *
     * @param holder Holder of the view to be bound with item.
     * @param item The item to bind.
     */
    public abstract void bindItem(final ViewHolder2 holder, final Object item);
    /**
     * Creates the view holder that in turn contains the created view. Base class
     * provides the inflater so derived class doesn't provision any inflater(s)
     * for creating the view.
     * @param context The Context the view is running in, through which it can
     * access the current theme, resources, etc.
     * @param inflater The inflater created by the base class for the current
     * context. Should inflate the XML layout resource into it's apperances.
     * @param parent Parent recycler view that this view holder sits in.
     * @return The view holder instance create from sub-class
     */
    public abstract ViewHolder2 createItemView(final Context context,
                                               final LayoutInflater inflater,
                                               final RecyclerView parent);

    /**
     * Hookup method once the item is bound to the holder. Derived classes should
     * update common view elements (e.g. general responses to item properties !!!
     * NOT CLICK EVENTS) in it's own way.
     *
     * @param holder View holder that the item is bound to.
     * @param position Position of the bound item.
     */
    public void onItemBound(final ViewHolder2 holder, final int position) {}

    /**
     * Hookup method for when a view in the view holder is clicked. By default
     * the click is passed to the item click listener, if one is set.
     *
     * @param holder The holder that the clicked item is bound to.
     * @param view View of the view that the user clicks on.
     * @param position Position of the bound item of the clicked view.
     */
    public void onItemClick(ViewHolder2 holder, View view, int position) {
        // Read once into a local, so clearing the field between the null check and the call cannot
        // throw.
        final OnItemClickListener listener = itemClickListener;
        if (listener != null) {
            listener.onItemClick(position, view);
        }
    }

    /**
     * Like {@link #onItemClick}, hookup method for when a view in the view holder
     * is clicked for a long time. By default the long click is passed to the
     * item long click listener, if one is set.
     * @param holder The holder that the clicked item is bound to.
     * @param view View of the view that the user clicks on.
     * @param position Position of the bound item of the clicked view.
     * @return If the click is handled, return true. Simply ignore this invocation
     * by returning false, then the system will handle the long click.
     */
    public boolean onItemLongClick(ViewHolder2 holder, View view, int position) {
        final OnItemLongClickListener listener = itemLongClickListener;
        return listener != null && listener.onItemLongClick(position, view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder2 item = ((ViewHolder2) holder);
        bindItem(item, items.get(position));
        onItemBound(item, position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Created from the first parent's context and reused for every later view holder.
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        final ViewHolder2 holder = createItemView(context, inflater, (RecyclerView) parent);
        final View view = holder.itemView;
        // Click handling is attached only when the holder is bindable. Long-click handling is
        // attached only when it is recyclable.
        if (holder.bindable) {
            view.setOnClickListener(this.clickListener);
            clickViews.put(view, holder);
        }
        if (holder.recyclable) {
            view.setOnLongClickListener(this.longClickListener);
            longClickViews.put(view, holder);
        }
        return holder;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final int getItemCount() {
        return items.size();
    }
}
