/*
 * Action-mode presenter for a selectable list whose mode title shows how many items the adapter
 * has selected.
 */
package sg.cymeza.voicechat;

import android.util.SparseBooleanArray;
import androidx.appcompat.view.ActionMode;
import android.view.Menu;

public final class SelectionMenuPresenter extends MenuActionView {

    /**
     * Must be set before onCreateActionMode or updateSubtitle is called, since both use it without
     * a null check.
     */
    public SelectionAdapter<?> adapter;

    /**
     * Acts only while action mode is active; for example, three selected items give the title 3.
     */
    public final void updateSubtitle() {
        if (this.isActionModeActive()) {
            String selectedCount = String.valueOf(this.adapter.getSelectedCount());
            if (this.isActionModeActive()) {
                ActionMode actionMode = this.actionMode;
                actionMode.setTitle(selectedCount);
            } else {
                this.title = selectedCount;
            }
        }
    }

    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        SelectionAdapter<?> adapter = this.adapter;
        // Clears both single and multiple selection and refreshes the list before the superclass
        // handling.
        adapter.singleSelectedPosition = -1;
        SparseBooleanArray selectedItems = adapter.selectedItems;
        // The sparse array may be null, in which case only the single selection is reset.
        if (selectedItems != null) {
            selectedItems.clear();
        }

        adapter.notifyDataSetChanged();
        return super.onCreateActionMode(mode, menu);
    }

}
