package sg.cymeza.voicechat;

import sg.cymeza.voicechat.core.base.CommonDialog;

/**
 * Implemented by views that create, show and dismiss match dialogs.
 */
public interface MatchDialogView extends BaseView, BaseCallbacks {
    void dismissDialog();

    void showMessage(String str);

    CommonDialog createDialog(String str, boolean z);

    boolean isActive();

    /** Told that the media session was interrupted: the match dialog goes away. */
    default void onInterrupted() {
        dismissDialog();
    }
}
