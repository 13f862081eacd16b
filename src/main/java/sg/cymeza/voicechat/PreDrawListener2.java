package sg.cymeza.voicechat;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Runs once, on the first pre-draw after a message row was removed: each visible row starts at the
 * top it had before the removal (rows below the removed one came from one position further down)
 * and slides to its new place.
 */
public final class PreDrawListener2 implements ViewTreeObserver.OnPreDrawListener {
    public final RecyclerViewState state;
    public final ViewTreeObserver observer;
    public final int position;

    public PreDrawListener2(RecyclerViewState recyclerViewState, ViewTreeObserver viewTreeObserver, int i) {
        this.state = recyclerViewState;
        this.observer = viewTreeObserver;
        this.position = i;
    }

    @Override
    public final boolean onPreDraw() {
        if (this.observer.isAlive()) {
            this.observer.removeOnPreDrawListener(this);
        } else {
            this.state.recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        RecyclerViewState s = this.state;
        int firstPosition = s.layoutManager.findFirstVisibleItemPosition();
        for (int i = 0; i < s.layoutManager.getChildCount(); i++) {
            int newPosition = firstPosition + i;
            View child = s.layoutManager.findViewByPosition(newPosition);
            if (child == null) {
                continue;
            }
            int oldPosition = newPosition >= this.position ? newPosition + 1 : newPosition;
            Integer oldTop = s.positions.get(oldPosition);
            if (oldTop != null && oldTop != child.getTop()) {
                child.setTranslationY(oldTop - child.getTop());
                child.animate().setDuration(150L).translationY(0f).setListener(null);
            }
        }
        s.positions.clear();
        s.recyclerView.setEnabled(true);
        return true;
    }
}
