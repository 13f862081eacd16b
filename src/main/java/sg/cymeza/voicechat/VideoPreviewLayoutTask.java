/*
 * Makes a text view visible and sets its bottom margin to the message's percentage of the
 * container height left after 210 dp and the view's own height.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import sg.dalvadex.live.imchat.datatypes.BGVideoMessage;

public final class VideoPreviewLayoutTask implements Runnable {
    public final TextView textView;

    public final BGVideoMessage videoMessage;

    public final FrameLayout container;

    public VideoPreviewLayoutTask(TextView textView, BGVideoMessage bGVideoMessage, FrameLayout frameLayout) {
        this.textView = textView;
        this.videoMessage = bGVideoMessage;
        this.container = frameLayout;
    }

    @Override  // java.lang.Runnable
    public final void run() {
        View view = this.textView;
        view.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        // Both heights are measured values, so this must run after layout. Integer division
        // truncates: 30 percent of 1000 px gives 300 px, and a negative remainder gives a negative
        // margin.
        layoutParams.bottomMargin = videoMessage.getMarginPercent() * (container.getMeasuredHeight() - DensityUtils.dpToPx(210) - view.getMeasuredHeight())
                / 100;
        view.setLayoutParams(layoutParams);
    }
}
