/*
 * A menu action handler for an IM media message. When the chosen entry's text equals the string
 * resource a2e, it requests storage permission on the viewer's activity and passes a UiUpdateTask
 * built from this listener and the message.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;

import sg.ixvalin.sdk.message.datatype.ImMessage;
import sg.dalvadex.live.imchat.videopic.ImVideoPicViewer;

public final class PictureMessageListener implements MenuItemActionListener {
    public final ImVideoPicViewer viewer;
    public final ImMessage message;

    public PictureMessageListener(ImVideoPicViewer viewer, ImMessage message) {
        this.viewer = viewer;
        this.message = message;
    }

    @Override
    public final void onAction(int position, TextFlag flag) {
        // Matching uses the displayed text rather than position, so it depends on the string
        // resolved for the current locale.
        if (TextUtils.equals(flag.getText(), NewResourceUtils.getString(R.string.a2e))) {
            // Casts the viewer's view to ActivityWrapper, which throws ClassCastException if the
            // view is of another type.
            PermissionHelper3.requestStoragePermission(((ActivityWrapper) this.viewer.view).getActivity(), new UiUpdateTask(1, this, this.message));
        }
    }
}
