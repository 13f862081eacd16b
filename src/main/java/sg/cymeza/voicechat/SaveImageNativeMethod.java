/*
 * Handles the "saveImage" bridge call: it reads imageUrl and imageBase64 from the JSON arguments
 * and prefers the Base64 payload when both are set. The payload is decoded to a Bitmap, then saved
 * at once on API 34 and above, or below that handed to BitmapSavePermissionAction once a media or
 * storage permission request completes. An http or https URL is instead downloaded by a
 * FileCreateTask on the background executor, after a storage permission request on API 23 to 32
 * when it is not yet held. Outcomes reach the page through the responder as a code and message.
 */
package sg.cymeza.voicechat;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.URLUtil;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONObject;

import sg.cymeza.voicechat.common.FileUtils;
import sg.cymeza.voicechat.core.task.AppExecutors;
import sg.cymeza.voicechat.core.task.TaskType;

public final class SaveImageNativeMethod extends BaseJSNativeMethod {
    public SaveImageNativeMethod(JsBridgeHost jsBridgeHost) {
        super(jsBridgeHost);
    }

    /**
     * Shows a short toast in both cases. A non-null return from ImageStore.saveBitmap counts as
     * success and completes the callback with {"code":0}; otherwise it fails with code -2 and
     * "decode bitmap fail".
     */
    public static void saveBitmap(JsonResultListener callback, Bitmap bitmap, String fileName) {
        if (ImageStore.saveBitmap(bitmap, AppContextHolder.getContext(), fileName) != null) {
            ToastUtils.showToast(Toast.LENGTH_SHORT, ResourceUtils.getString2(R.string.a5e));
            JSONObject result = new JSONObject();
            SdkUtils.putJsonInt(result, "code", 0);
            callback.onSuccess(result);
            return;
        }
        ToastUtils.showToast(Toast.LENGTH_SHORT, ResourceUtils.getString2(R.string.wz));
        callback.onFailure(new BridgeResult(-2, "decode bitmap fail", 4));
    }

    @Override
    public final String getName() {
        return "saveImage";
    }

    @Override
    public final void handle(JSONObject jSONObject, JsBridgeResponder callback) {
        String optStringIfPresent = JsonUtils2.optStringIfPresent(jSONObject, "imageUrl");
        String optStringIfPresent2 = JsonUtils2.optStringIfPresent(jSONObject, "imageBase64");
        // Both fields missing or empty is answered with -1 "url missing" before anything else
        // runs.
        if (TextUtils.isEmpty(optStringIfPresent) && TextUtils.isEmpty(optStringIfPresent2)) {
            MessageDispatcher.dispatchMessage(-1, "url missing", 4, callback);
            return;
        }
        LogFacade.debug("BaseJSNativeMethod", "saveImage : " + optStringIfPresent + ", " + optStringIfPresent2);
        JsBridgeHost jsBridgeHost = this.host;
        // Base64 takes priority, so a URL sent alongside it is ignored.
        if (!TextUtils.isEmpty(optStringIfPresent2)) {
            // Drops everything through the first comma, so "data:image/png;base64,AAAA" becomes
            // "AAAA"; with no comma indexOf gives -1 and the whole string is kept.
            String substring = optStringIfPresent2.substring(optStringIfPresent2.indexOf(",") + 1);
            byte[] decode;
            try {
                // Flag 0 is Base64.DEFAULT; malformed input throws IllegalArgumentException, which
                // is answered with -2.
                decode = Base64.decode(substring, 0);
            } catch (IllegalArgumentException e) {
                MessageDispatcher.dispatchMessage(-2, "decode bitmap fail", 4, callback);
                return;
            }
            // decodeByteArray returns null when the bytes are not a decodable image.
            Bitmap decodeByteArray = BitmapFactory.decodeByteArray(decode, 0, decode.length);
            // The file name is "GALLERY_PIC_" plus the current stamp from
            // FileUtils.formatNowStamp, with a .jpeg suffix.
            String str = "GALLERY_PIC_" + FileUtils.formatNowStamp() + ".jpeg";
            ArrayList extraPermissions = new ArrayList<>();
            int i = Build.VERSION.SDK_INT;
            ArrayList permissions;
            // API 34 and above asks for READ_MEDIA_IMAGES and READ_MEDIA_VISUAL_USER_SELECTED, API
            // 33 only READ_MEDIA_IMAGES, and older releases the external storage read and write
            // pair.
            if (i >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                permissions = ListUtils4.toArrayList(new String[]{"android.permission.READ_MEDIA_IMAGES",
                        "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"});
            } else if (i == Build.VERSION_CODES.TIRAMISU) {
                permissions = ListUtils4.toArrayList(new String[]{"android.permission.READ_MEDIA_IMAGES"});
            } else {
                permissions = ListUtils4.toArrayList(new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"});
            }
            LogFacade.info("PermissionManager", "request permission is " + permissions);
            if (i >= 33) {
                permissions.addAll(extraPermissions);
            }
            PermissionListBuilder.buildPermissionList((String[]) permissions.toArray(new String[0]));
            // Below API 34 the save waits on the permission request and its result goes to
            // BitmapSavePermissionAction; from 34 the list built above is not requested and the
            // bitmap is saved directly.
            if (i < 34) {
                Activity activity = jsBridgeHost.getActivity();
                new RxPermissionsRequester(activity).request((String[]) permissions.toArray(new String[0]))
                        .subscribe(new BitmapSavePermissionAction(callback, decodeByteArray, str));
                return;
            }
            saveBitmap(callback, decodeByteArray, str);
        } else if (!TextUtils.isEmpty(optStringIfPresent)) {
            Activity activity = jsBridgeHost.getActivity();
            // The download path needs a live activity and an http or https URL; anything else,
            // including a null or finishing activity, falls through to -1 "url invalid".
            if (activity != null && !activity.isFinishing()
                    && (URLUtil.isHttpsUrl(optStringIfPresent) || URLUtil.isHttpUrl(optStringIfPresent))) {
                final JsDownloadCallback downloadCallback = new JsDownloadCallback(callback);
                final String imageUrl = optStringIfPresent;
                int sdkInt = Build.VERSION.SDK_INT;
                // checkSelfPermission returns 0 for granted, so the request is made only on API 23
                // to 32 when write access is missing; on 33 and above, or below 23, the download
                // starts at once.
                if (sdkInt < Build.VERSION_CODES.TIRAMISU && sdkInt >= Build.VERSION_CODES.M && PermissionCompat.checkSelfPermission(AppContextHolder.getContext(), "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                    new RxPermissionsRequester(activity).request("android.permission.WRITE_EXTERNAL_STORAGE")
                            .subscribe(granted -> {
                                // Without the permission nothing is downloaded and the page is
                                // told why.
                                if (Boolean.TRUE.equals(granted)) {
                                    AppExecutors.getInstance().execute(TaskType.BACKGROUND, new FileCreateTask(1, imageUrl, downloadCallback));
                                } else {
                                    downloadCallback.onFail("permission denied");
                                }
                            });
                    return;
                }
                // Runs the download on the BACKGROUND executor, not on the calling thread.
                AppExecutors.getInstance().execute(TaskType.BACKGROUND, new FileCreateTask(1, imageUrl, downloadCallback));
                return;
            }
            MessageDispatcher.dispatchMessage(-1, "url invalid", 4, callback);
        }
    }
}
