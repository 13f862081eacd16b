package sg.cymeza.voicechat;

import android.view.View;

import sg.dalvadex.live.debugtool.view.textviewer.TextViewerActivity;

/**
 * The viewer's "forward" button: searches for the next match of the query.
 */
public final class TextViewerClickListener implements View.OnClickListener {
    public final TextViewerActivity activity;

    public TextViewerClickListener(TextViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.findText(true);
    }
}
