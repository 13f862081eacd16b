/*
 * Scrolls a RecyclerView so that the item at position sits at the top edge with no offset, then
 * turns off stack-from-end.
 */
package sg.dalvadex.live.debugtool.setting.view;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class ScrollToPositionTask implements Runnable {
    public final RecyclerView view;
    public final int position;

    public ScrollToPositionTask(RecyclerView view, int i) {
        this.view = view;
        this.position = i;
    }

    @Override
    public final void run() {
        // Only a LinearLayoutManager or a subclass fits this cast; with no manager set, nothing
        // happens.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) this.view.getLayoutManager();
        if (linearLayoutManager != null) {
            linearLayoutManager.scrollToPositionWithOffset(this.position, 0);
            linearLayoutManager.setStackFromEnd(false);
        }
    }
}
