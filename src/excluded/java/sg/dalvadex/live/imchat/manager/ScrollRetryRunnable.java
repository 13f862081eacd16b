/*
 * Holds back the onSwiped callback until it is safe to report it. It runs only while the helper
 * still has a RecyclerView whose E flag is set, the swipe is not cancelled and its holder's b() is
 * not -1. It then waits until the item animator is absent or its f() is false and every
 * SwipeAnimation in the helper has ended. After that it calls onSwiped with the stored position
 * and requests a layout, and otherwise it reposts itself.
 */
package sg.dalvadex.live.imchat.manager;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class ScrollRetryRunnable implements Runnable {

    public final ItemSwipeHelper owner;
    public final ItemSwipeHelper.SwipeAnimation item;
    public final int position;

    public ScrollRetryRunnable(ItemSwipeHelper helper, ItemSwipeHelper.SwipeAnimation animation, int position) {
        this.owner = helper;
        this.item = animation;
        this.position = position;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ItemSwipeHelper helper = owner;

        ItemSwipeHelper.SwipeAnimation animation = item;

        // Any failed guard here ends the run without reposting, so the retry chain stops for good
        // rather than looping.
        if (helper.recyclerView != null) {
            if (helper.recyclerView.E) {
                if (!animation.cancelled) {
                    RecyclerView.ViewHolder holder = animation.viewHolder;
                    if (holder.b() != -1) {
                        RecyclerView.ItemAnimator itemAnimator = helper.recyclerView.b0;
                        if (itemAnimator == null || !itemAnimator.f()) {
                            // Reaching the end of the list means no animation is still open,
                            // including when the list is empty, so the swipe is reported at once.
                            // The first animation that has not ended breaks out to the repost.
                            ArrayList list = helper.animations;
                            int index = 0;
                            int size = list.size();
                            while (true) {
                                if (index >= size) {
                                    helper.callback.onSwiped(holder, position);
                                    helper.recyclerView.requestLayout();
                                    return;
                                } else if (!((ItemSwipeHelper.SwipeAnimation) list.get(index)).ended) {
                                    break;
                                } else {
                                    index++;
                                }
                            }
                        }
                        // animations are still running, try again later
                        helper.recyclerView.post(this);
                    }
                }
            }
        }

    }
}
