/*
 * When run, shows a dialog in the host fragment's activity with a fixed storage-data title and the
 * given message as its body.
 */
package sg.cymeza.voicechat;

import sg.cymeza.voicechat.core.base.DialogBuilder;

public final class CacheSuccessDialogRunnable implements Runnable {
    public final CacheCleanCallback2 hostFragment;
    public final String toastMessage;

    public CacheSuccessDialogRunnable(CacheCleanCallback2 hostFragment, String toastMessage) {
        this.hostFragment = hostFragment;
        this.toastMessage = toastMessage;
    }

    @Override
    public final void run() {
        androidx.fragment.app.FragmentActivity activity = hostFragment.activity;
        DialogBuilder builder = new DialogBuilder(activity, "Cache2Suc");
        builder.setTitle("存储空间数据");
        builder.message(toastMessage);
        // Each cancel setting is a value plus a matching Set flag. Both pairs are set true, which
        // makes the dialog cancelable and cancelable by touching outside.
        builder.cancelableSet = true;
        builder.cancelable = true;
        builder.canceledOnTouchOutsideSet = true;
        builder.canceledOnTouchOutside = true;
        builder.build().show(activity.getSupportFragmentManager());
    }
}
