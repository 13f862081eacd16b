package sg.cymeza.voicechat;

import android.widget.TextView;

/** Starts a marquee text view scrolling once it has been laid out, by selecting it. */
public final class InflateMarqueeRunnable implements Runnable {
    public final TextView view;

    public InflateMarqueeRunnable(TextView view, int type) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.setSelected(true);
    }
}
