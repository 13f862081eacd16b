package sg.cymeza.voicechat;

import android.widget.Toast;
import sg.dalvadex.live.debugtool.view.textviewer.TextViewerActivity;

/**
 * Error side of the viewer's background text load: logs the failure and tells the user. The text
 * field stays null, so the search action keeps doing nothing.
 */
public final class TextLoadErrorCallback implements ValueConsumer {
    public final TextViewerActivity activity;

    public TextLoadErrorCallback(TextViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object error) {
        Throwable t = error instanceof Throwable ? (Throwable) error : null;
        LogFacade.error("TextViewerActivity", "load " + activity.file + " failed", t);
        ToastUtils.showToast(Toast.LENGTH_SHORT, "load failed: " + (t != null ? t.getMessage() : error));
    }
}
