/*
 * Adds selection to ItemListAdapter in three modes: none (0), single (1) or multi (2). Single mode
 * tracks one position, and multi mode keeps a per-position flag in a SparseBooleanArray. Clicks
 * and long clicks toggle the state when the mode is non-zero, and binding passes each row's state
 * to bindSelectedState. Positions are not shifted when items change, so getSelectedCount ignores
 * keys outside the current item range.
 */
package sg.cymeza.voicechat;

import android.util.SparseBooleanArray;
import android.view.View;

public abstract class SelectionAdapter<Item> extends ItemListAdapter<Item> {
    // 0: none, 1: single, 2: multi
    public int selectMode;

    // Multi selection state
    public SparseBooleanArray selectedItems;

    // Single selection state
    public int singleSelectedPosition = -1;

    /**
     * Setting the same mode does nothing. Any change clears both the single and multi state and
     * refreshes every row; switching away from mode 2 keeps the emptied array.
     */
    public final void setSelectMode(int selectMode) {
        if (this.selectMode != selectMode) {
            this.selectMode = selectMode;
            if (selectMode == 2) {
                selectedItems = new SparseBooleanArray();
            }

            singleSelectedPosition = -1;
            if (selectedItems != null) {
                selectedItems.clear();
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Throws IllegalStateException in mode 0, so callers must set a mode first.
     */
    public final void setSelected(int position, boolean selected) {
        switch (selectMode) {
            case 1:
                // Reselecting the current position is a no-op and refreshes nothing.
                if (singleSelectedPosition == position && selected) {
                    return;
                }
                // The old row is refreshed first. Any deselect clears the single selection and
                // returns before the final refresh: with 5 selected, setSelected(3, false)
                // refreshes row 5, clears the selection and leaves row 3 untouched.
                if (singleSelectedPosition >= 0) {
                    notifyItemChanged(singleSelectedPosition);
                }

                if (!selected) {
                    singleSelectedPosition = -1;
                    return;
                }
                singleSelectedPosition = position;
                break;

            case 2:
                if (selectedItems == null) {
                    // Created lazily, sized to the item count, in case selectMode was set to 2
                    // without going through setSelectMode.
                    selectedItems = new SparseBooleanArray(items.size());
                }
                // False entries are stored too; getSelectedCount skips them.
                selectedItems.put(position, selected);
                break;

            default:
                throw new IllegalStateException();
        }
        notifyItemChanged(position);
    }

    public final boolean isSelected(int position) {
        switch (selectMode) {
            case 1:
                return (position == singleSelectedPosition);

            case 2:
                return (selectedItems != null && selectedItems.get(position));

            default:
                return false;
        }
    }

    public final int getSelectedCount() {
        switch (selectMode) {
            case 1:
                return (singleSelectedPosition == -1) ? 0 : 1;

            case 2:
                if (selectedItems == null) {
                    return 0;
                }

                int count = 0;
                int size = items.size();
                // For example, with 4 items and entries {1:true, 2:false, 7:true}, the count is 1.
                for (int idx = 0, n = selectedItems.size(); idx < n; ++idx) {
                    int pos = selectedItems.keyAt(idx);
                    if (selectedItems.valueAt(idx) && pos >= 0 && pos < size) {
                        ++count;
                    }
                }
                return count;

            default:
                return 0;
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // do not override
    @Override
    public final void onItemBound(ViewHolder2 holder, int position) {
        // Every bound row gets its current state, so a row refresh is enough to redraw its
        // selection.
        bindSelectedState(holder, isSelected(position));
    }

    public abstract void bindSelectedState(ViewHolder2 holder, boolean selected);

    @Override
    public final boolean onItemLongClick(ViewHolder2 holder, View view, int position) {
        if (selectMode != 0) {
            // The toggle happens before super, so super sees the updated state; super's return
            // value is passed through.
            setSelected(position, !isSelected(position));
        }
        return super.onItemLongClick(holder, view, position);
    }

    @Override
    public final void onItemClick(ViewHolder2 holder, View view, int position) {
        if (selectMode != 0) {
            setSelected(position, !isSelected(position));
        }
        super.onItemClick(holder, view, position);
    }
}
