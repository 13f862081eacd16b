/*
 * Runnable that moves a red dot view to sit after the title view and then makes it visible. It
 * reads the current x positions of both views, so the result depends on layout having already
 * placed them.
 */
package sg.cymeza.voicechat;

import android.view.View;

public final class AlbumRedPointUpdater implements Runnable {
    public final View redPointView;
    public final View titleView;

    public AlbumRedPointUpdater(View redPointView, View titleView) {
        this.redPointView = redPointView;
        this.titleView = titleView;
    }

    @Override
    public final void run() {
        View view = this.redPointView;
        float x = view != null ? view.getX() : 0.0f;
        float titleEndX = this.titleView.getX() + this.titleView.getWidth();
        LogFacade.info("AlbumUtils", "setAlbumTabRedPoint() redX: " + x + ", titleEndX: " + titleEndX);
        // The left margin becomes the gap between the title's end and the dot. For example, a
        // title at x 100 with width 50 and a dot at x 180 gives a margin of 30; if the dot is at
        // or before the title's end, the margin is left unchanged.
        if (titleEndX < x && view != null) {
            ViewUtils2.setLeftMargin((int) (x - titleEndX), view);
        }
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
