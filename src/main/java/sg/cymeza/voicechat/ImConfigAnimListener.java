/*
 * Animation end listener for a RecyclerView item change. When the animation ends, it restores the
 * animated view's alpha and records the current top of every other visible child by adapter
 * position. It then swaps in the new item list and registers a pre-draw listener with the same
 * state, tree observer and position. The recorded tops are stored in the shared RecyclerViewState,
 * so the pre-draw pass can use the old offsets once layout has run with the new items.
 */
package sg.cymeza.voicechat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.List;

public final class ImConfigAnimListener extends AnimatorListenerAdapter {
    public final RecyclerViewState state;
    public final View view;
    public final int position;
    public final List items;

    public ImConfigAnimListener(RecyclerViewState recyclerViewState, View view, int position, List items) {
        this.state = recyclerViewState;
        this.view = view;
        this.position = position;
        this.items = items;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Resets alpha to fully opaque so the animated view is visible whatever alpha the
        // animation left.
        this.view.setAlpha(1.0f);
        RecyclerViewState recyclerViewState = this.state;
        int firstPosition = recyclerViewState.layoutManager.findFirstVisibleItemPosition();
        int i = 0;
        // Walks positions from the first visible one for getChildCount steps; with first visible 5
        // and 3 children, positions 5, 6 and 7 are checked.
        while (true) {
            if (i >= recyclerViewState.layoutManager.getChildCount()) {
                break;
            }
            int i2 = firstPosition + i;
            View child = recyclerViewState.layoutManager.findViewByPosition(i2);
            // Skips the animated position itself and any position without an attached view, so
            // only views that stay on screen get a recorded top.
            if (!(child == null || i2 == this.position)) {
                Integer valueOf = Integer.valueOf(child.getTop());
                // Each put overwrites any top recorded earlier for the same position.
                recyclerViewState.positions.put(i2, valueOf);
            }
            i++;
        }
        LogFacade.info("IMConfigHelperUtil", "animateOtherViews");
        // The tops are captured before setItems, because after the swap the layout reflects the
        // new list.
        recyclerViewState.adapter.setItems(this.items);
        ViewTreeObserver viewTreeObserver = recyclerViewState.recyclerView.getViewTreeObserver();
        // The listener receives the observer it was added to, so it can remove itself from that
        // same observer.
        viewTreeObserver.addOnPreDrawListener(new PreDrawListener2(recyclerViewState, viewTreeObserver, this.position));
    }
}
