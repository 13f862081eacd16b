/*
 * Groups a RecyclerView, its LinearLayoutManager and TimelineAdapter, which are assigned later,
 * with a SortedLongObjectMap of Integer values created once in the constructor.
 */
package sg.cymeza.voicechat;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerViewState {
    public LinearLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public TimelineAdapter adapter;
    public final SortedLongObjectMap<Integer> positions;

    public RecyclerViewState() {
        super();
        positions = new SortedLongObjectMap<Integer>();
    }
}
