/*
 * Scrolls a view vertically so that a tree node's rendered view sits in the middle of the
 * scroller's viewport, and resets horizontal scroll to zero.
 */
package sg.cymeza.voicechat;

import android.view.View;

public final class ScrollToViewTask implements Runnable {
    public final TreeViewController scroller;
    public final ItemTreeNode target;

    public ScrollToViewTask(TreeViewController nestedScrollAdapter, ItemTreeNode treeNode) {
        this.scroller = nestedScrollAdapter;
        this.target = treeNode;
    }

    @Override
    public final void run() {
        View targetView = this.target.renderer.getView();
        int offsetTop = this.scroller.getOffsetTop(targetView);

        View scrollView = this.scroller.scrollView;
        // Half the viewport height is subtracted to center the target, e.g. offset 900 in a
        // 600-pixel view scrolls to 600.
        int height = scrollView.getHeight() / 2;
        scrollView.scrollTo(0, offsetTop - height);
    }
}
