package sg.cymeza.voicechat;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import sg.cymeza.voicechat.core.base.CommonDialog;
import sg.cymeza.voicechat.core.base.IBaseDialog;
import sg.dalvadex.live.widget.picture.PicFragment;
import android.widget.Toast;

/**
 * The picture viewer's long-press menu: item 0 saves the shown picture to the gallery, asking for
 * the storage permission first where the system needs it (below API 29).
 */
public final class PermissionRequestListener implements IBaseDialog.ItemClickCallback {
    public final PicFragment fragment;

    public PermissionRequestListener(PicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(CommonDialog dialog, int which) {
        if (which != 0) {
            return;
        }
        Activity activity = fragment.getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveShownPicture();
            return;
        }
        new RxPermissionsRequester(activity).request("android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribe(granted -> {
                    if (Boolean.TRUE.equals(granted)) {
                        saveShownPicture();
                    } else {
                        ToastUtils.showToast(Toast.LENGTH_SHORT, "permission denied");
                    }
                });
    }

    private void saveShownPicture() {
        Drawable drawable = fragment.photoView == null ? null : fragment.photoView.getDrawable();
        Bitmap bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
        if (bitmap == null) {
            ToastUtils.showToast(Toast.LENGTH_SHORT, "save failed");
            return;
        }
        String fileName = "PIC_" + System.currentTimeMillis() + ".jpeg";
        boolean saved = ImageStore.saveBitmap(bitmap, AppContextHolder.getContext(), fileName) != null;
        ToastUtils.showToast(Toast.LENGTH_SHORT, saved ? "saved" : "save failed");
    }
}
