/*
 * DiffUtil callback that compares the adapter's current items, read from outer.items, against a
 * new list of string pairs, with both equality checks delegated to PairComparator's static
 * methods.
 */
package sg.cymeza.voicechat;

import java.util.List;

import kotlin.Pair;

public final class PairDiffCallback extends androidx.recyclerview.widget.DiffUtil.Callback {

    /**
     * The list being diffed in; the second index n2 in the compare methods points into it, while
     * the first index n points into outer.items.
     */
    public final List<Pair<String, String>> newItems;

    public final PairListAdapter outer;


    // Whether the contents at the two positions match.
    @Override
    public final boolean areContentsTheSame(final int n, final int n2) {
        // comparator.getClass() below only throws NullPointerException if the adapter has no
        // comparator; the static call itself does not use the instance.
        final PairComparator comparator = outer.comparator;
        final Pair<String, String> oldItem = outer.items.get(n);
        final Pair<String, String> newItem = newItems.get(n2);
        comparator.getClass();
        return PairComparator.areContentsSame(oldItem, newItem);
    }

    // Whether the two positions hold the same item.
    @Override
    public final boolean areItemsTheSame(final int n, final int n2) {
        final PairComparator comparator = outer.comparator;
        final Pair<String, String> oldItem = outer.items.get(n);
        final Pair<String, String> newItem = newItems.get(n2);
        comparator.getClass();
        return PairComparator.areItemsSame(oldItem, newItem);
    }

    // Size of the new list.
    @Override
    public final int getNewListSize() {
        return newItems.size();
    }

    // Size of the old list.
    @Override
    public final int getOldListSize() {
        // Read live from the adapter, so outer.items must stay unchanged while DiffUtil runs or
        // old positions will no longer line up.
        return outer.items.size();
    }

    public PairDiffCallback(final PairListAdapter outer, final List<Pair<String, String>> newItems) {
        this.outer = outer;
        this.newItems = newItems;
    }
}
