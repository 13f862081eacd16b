/*
 * Abstract base for a tag list: it holds the item list, an optional listener and the set of
 * selected positions, and subclasses build one TextView per item.
 */
package sg.dalvadex.live.room.prepare.tags.taglayout;

import android.widget.TextView;

import java.util.HashSet;
import java.util.List;

public abstract class TagAdapter<T> {
    public List<T> items;
    public TagAdapter(List<T> items) {
        this.items = items;
    }

    public interface SelectListener {
    }

    public SelectListener listener;

    public final HashSet<Integer> selectedPositions = new HashSet<>();

    public abstract TextView createTagView(Object item);
}
