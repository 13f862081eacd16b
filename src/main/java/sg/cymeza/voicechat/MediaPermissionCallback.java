/*
 * When invoked, stores a click callback for the view holder in the current activity's
 * pendingCallback, then launches that activity's request for the two media image permissions.
 * Nothing happens if the current activity is not a CompatBaseActivity, and any exception shows a
 * short toast instead.
 */
package sg.cymeza.voicechat;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import android.widget.Toast;

public final class MediaPermissionCallback implements Function0 {

    public final AlbumAddMoreItemBinder.AddMoreViewHolder requester;

    public MediaPermissionCallback(AlbumAddMoreItemBinder.AddMoreViewHolder addMoreViewHolder) {
        this.requester = addMoreViewHolder;
    }

    @Override
    public Object invoke() {
        AlbumAddMoreItemBinder.AddMoreViewHolder viewHolder = requester;
        try {
            Activity currentActivity = AppContext2.getCurrentActivity();
            // pendingCallback is set before launch, so the callback is already in place when the
            // permission result is delivered.
            if (currentActivity instanceof CompatBaseActivity) {
                ((CompatBaseActivity) currentActivity).pendingCallback = new AlbumAddMoreItemBinder.AddMoreViewHolder.AddMoreClickCallback(viewHolder);
                ((CompatBaseActivity) currentActivity).mediaPermissionReqLauncher.launch(new String[] {
                        "android.permission.READ_MEDIA_IMAGES",
                        "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"});
            }
        } catch (Exception e) {
            ToastUtils.showToastByResId(R.string.a6b, Toast.LENGTH_SHORT);
        }
        // Always returns Unit, whether the request was launched, skipped or failed.
        return Unit.INSTANCE;
    }

}
