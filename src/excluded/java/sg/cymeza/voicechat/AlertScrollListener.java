/*
 * Listens to scroll events on a list and, on every scroll, passes that list and the two views held
 * here to AlertController.y. Changes in scroll state are ignored.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.AbsListView;

import androidx.appcompat.app.AlertController;

public final class AlertScrollListener implements AbsListView.OnScrollListener {
    public final View footerView;
    public final View headerView;

    /**
     * The first argument is stored as headerView and the second as footerView. They are passed to
     * AlertController.y in that same order.
     */
    public AlertScrollListener(View view, View view2) {
        this.headerView = view;
        this.footerView = view2;
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public final void onScroll(AbsListView absListView, int i, int i2, int i3) {
        AlertController.y(absListView, this.headerView, this.footerView);
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public final void onScrollStateChanged(AbsListView absListView, int i) {
    }
}
