package sg.cymeza.voicechat;

import android.util.SparseBooleanArray;

public final class SelectionMenuPresenter extends MenuActionView {

    public SelectionAdapter<?> adapter;

    /**
     * Pushes the selected count, as text, to the action mode. Does nothing while action mode is
     * inactive.
     */
    public final void updateSubtitle() {
        if (this.isActionModeActive()) {
            String selectedCount = String.valueOf(this.adapter.getSelectedCount());
            if (this.isActionModeActive()) {
                r6 actionMode = this.actionMode;
                actionMode.i(selectedCount);
            } else {
                this.title = selectedCount;
            }
        }
    }

    @Override
    public final boolean y(r6 mode, androidx.appcompat.view.menu.u menu) {
        SelectionAdapter<?> adapter = this.adapter;
        // Clears both single and multiple selection before adapter.u() and the superclass
        // handling.
        adapter.singleSelectedPosition = -1;
        SparseBooleanArray selectedItems = adapter.selectedItems;
        if (selectedItems != null) {
            selectedItems.clear();
        }

        adapter.u();
        return super.y(mode, menu);
    }

}
