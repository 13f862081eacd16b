package sg.cymeza.voicechat;

import android.view.View;
import android.widget.FrameLayout;

/** The views of the uploading dialog: its frame and the progress indicator. */
public final class DialogCommonUploadingBinding implements ViewBinding3 {
    public final FrameLayout root;
    public final View pbLoading;

    public DialogCommonUploadingBinding(FrameLayout root, View pbLoading) {
        this.root = root;
        this.pbLoading = pbLoading;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
