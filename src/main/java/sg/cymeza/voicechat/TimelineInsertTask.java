/*
 * UI task that merges a batch of messages into the fragment's adapter list and keeps the scroll
 * position and paging anchors consistent. atStart == 0 means prepend, and any other value means
 * append. The position is captured before the list changes. The adapter's own list is then updated
 * in place with DiffUtil, after which the scroll position and anchors are adjusted.
 */
package sg.cymeza.voicechat;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import sg.ixvalin.sdk.message.datatype.ImMessage;
import sg.dalvadex.live.imchat.timeline.TimeLineBaseFragment;

// Inserts a batch of messages into the timeline list, either at start or end, and patches UI state.
public final class TimelineInsertTask implements Runnable {
    public final TimeLineBaseFragment timeline;
    public final List items;
    public final int atStart;

    public TimelineInsertTask(TimeLineBaseFragment timeline, List items, int atStart) {
        this.timeline = timeline;
        this.items = items;
        this.atStart = atStart;
    }

    @Override
    public final void run() {
        TimeLineBaseFragment fragment = timeline;
        TimelineAdapter adapter = fragment.adapter;
        int firstPosition;
        int top;
        // Remember the first shown row and its offset so the view can stay in place after prepending
        if (adapter != null && adapter.messages.size() > 0) {
            LinearLayoutManager layoutManager = fragment.layoutManager;
            if (layoutManager != null) {
                // Without a layout manager, row 0 and offset 0 are used.
                firstPosition = layoutManager.findFirstVisibleItemPosition();
            } else {
                firstPosition = 0;
            }
            LinearLayoutManager layoutManager1 = fragment.layoutManager;
            View view;
            if (layoutManager1 != null) {
                view = layoutManager1.findViewByPosition(firstPosition);
            } else {
                view = null;
            }
            if (view != null) {
                top = view.getTop();
            } else {
                top = 0;
            }
        } else {
            firstPosition = 0;
            top = 0;
        }
        TimelineAdapter adapter1 = fragment.adapter;
        List items = this.items;
        int atStart = this.atStart;
        // Nothing is merged when the adapter is missing or the batch is empty, but the scroll and
        // anchor steps below still run.
        if (adapter1 != null && !CollectionUtils.isEmpty(items)) {
            ArrayList oldItems;
            // The copy is built from the adapter's list, which is later cleared and refilled in
            // place so the adapter keeps the same list object.
            ArrayList list = new ArrayList<>(oldItems = adapter1.messages);
            if (atStart == 0) {
                list.addAll(0, items);
            } else {
                list.addAll(items);
            }
            // The diff is calculated before the old list is modified, since the callback reads it.
            androidx.recyclerview.widget.DiffUtil.DiffResult diffResult = androidx.recyclerview.widget.DiffUtil.calculateDiff(new MessageAdapter.MessageDiffCallback(oldItems, list, adapter1.statusMap));
            oldItems.clear();
            oldItems.addAll(list);
            // Updates are dispatched after the list holds the new items, so the adapter's
            // notifications match its data.
            diffResult.dispatchUpdatesTo(adapter1);
        }
        if (atStart == 0) {
            LinearLayoutManager layoutManager = fragment.layoutManager;
            if (layoutManager != null) {
                // Shifting by the inserted count keeps the same row on screen: first visible row 3
                // at top -40 with 10 prepended scrolls to row 13 at -40.
                layoutManager.scrollToPositionWithOffset(firstPosition + items.size(), top);
            }
            // A prepend sets the search anchor to the first new message and an append sets the
            // load-more anchor to the last one; an empty batch gives a null anchor.
            fragment.setSearchAnchor((ImMessage) kotlin.collections.CollectionsKt.firstOrNull(items));
        } else {
            fragment.setLoadMoreAnchor((ImMessage) kotlin.collections.CollectionsKt.lastOrNull(items));
        }
    }
}
