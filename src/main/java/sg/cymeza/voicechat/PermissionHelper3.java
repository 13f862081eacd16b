/*
 * Helpers for storage and album permissions. One requests storage access when the platform version
 * needs it, one opens the app's system settings page, and one shows a dialog that leads there.
 * requestStoragePermission runs the given action directly unless a request is needed, and
 * showAlbumPermissionDialog wires its positive button to openAppSettings.
 */
package sg.cymeza.voicechat;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import sg.cymeza.voicechat.core.base.DialogBuilder;

public final class PermissionHelper3 {

    public interface PermissionCallback {

        /**
         * 确认
         */
        void onConfirm();

        /**
         * 拒绝
         */
        void onCancel();
    }


    /**
     * 引导开启存储权限, 需要采用 activity 而不是 ctx
     */
    public static void requestStoragePermission(Activity activity, final Runnable onPermissionGranted) {
        // A request is made only on API 23 through 32 while write access is not yet granted; on
        // earlier or later versions, or once access is granted, the action runs straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU &&
                AppDataDirs.checkPermission(AppContext2.getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
            RxPermissionsRequester requester = new RxPermissionsRequester(activity);
            String[] permission = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            LogFacade.info("PermissionManager", "request permission is " + permission);
            // The callback runs only once the user grants the request.
            requester.request(permission).subscribe(granted -> {
                if (granted) {
                    onPermissionGranted.run();
                }
            });
        } else {
            onPermissionGranted.run();
        }
    }

    public static void openAppSettings(Context context) {
        Intent intent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the settings screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package name comes from the application rather than the given context, so the page
        // opened is always this app's own.
        intent.setData(Uri.fromParts("package", AppContext2.getApplication().getPackageName(), null));
        context.startActivity(intent);
    }

    public static void showAlbumPermissionDialog(Activity activity) {
        // Callers that are not a FragmentActivity get no dialog, because the dialog is shown
        // through a support fragment manager.
        if (!(activity instanceof FragmentActivity)) return;
        DialogBuilder builder = new DialogBuilder(activity, "AlbumPerm");
        builder.setTitle(NewResourceUtils.getString(R.string.dz));
        builder.message(R.string.dy);
        builder.positiveText(R.string.dw);
        builder.negativeText(R.string.cr);
        // Only the positive button has an action, and it opens the app settings page from this
        // activity.
        builder.onPositiveClick = (dialog, which) -> openAppSettings(activity);

        builder.build().show(((FragmentActivity) activity).getSupportFragmentManager());

    }
}
