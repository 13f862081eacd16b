/*
 * Shows text it receives in the viewer activity, storing it in the activity's text field and
 * setting it on the content view.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.debugtool.view.textviewer.TextViewerActivity;

public final class TextViewerConsumer implements ValueConsumer {
    public final TextViewerActivity activity;

    public TextViewerConsumer(TextViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object data) {
        String text = (String) data;
        int flag = TextViewerActivity.DEFAULT_FLAG;
        TextViewerActivity activity = this.activity;

        // Null becomes an empty string, so the field and the view never receive null.
        if (text == null) text = "";
        activity.text = text;
        activity.binding.content.setText(text);
    }
}
