/*
 * Serves a WebView's file-upload requests. onShowFileChooser stores the page's callback and accept
 * type, then opens either WebFileChooser or the system chooser through openFileChooser.
 * openFileChooser offers a document picker plus, with camera permission, a capture intent aimed at
 * a fresh temp JPEG. handleActivityResult, which the activity must forward for request code 101,
 * turns the result into a Uri array, may drop non-media files from the app's own paths, answers
 * the stored callback, then deletes or media-scans the camera file. filePathCallback and
 * cameraImageFile carry state across these calls.
 */
package sg.cymeza.voicechat;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;

import sg.dalvadex.live.abconfig.RotyLiveSettings;

public final class FileChooserHandler {
    private static final String TAG = "p53" ;
    public final Activity activity ;
    public String acceptType ;
    /**
     * Set by onShowFileChooser and nulled by handleActivityResult once it has been answered.
     */
    public ValueCallback<Uri[]> filePathCallback;
    /**
     * Camera output target from openFileChooser; null when no capture intent was offered.
     */
    public File cameraImageFile ;
    public String pageUrl = "" ;
    public static final int defaultValue = 0 ;

    public FileChooserHandler(Activity activity) {
        this.activity = activity ;
    }

    /**
     * Produces names like live_img_<yyyyMMdd_HHmmss>_<random>.jpg in the shared Pictures
     * directory; createTempFile adds the random part, so two calls in the same second do not
     * collide.
     */
    public static File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "live_img_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File imageFile = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        return imageFile;
    }

    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
        Uri[] results = null;
        // A cancelled result or any other request code leaves results null, which the page's
        // callback takes as a cancel.
        if (resultCode == Activity.RESULT_OK && requestCode == 101 ) {
            if (data == null || data.getData() == null) {
                // If there is not data, then we may have taken a photo
                if (cameraImageFile != null && cameraImageFile.exists()) {
                    results = new Uri[]{getUri(cameraImageFile, activity.getContentResolver())};
                }
            } else {
                String dataString = data.getDataString();
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }

        YYLog.info(TAG,"handleOnShowFileActivityResult mUriArrayCallback:" + filePathCallback);
        if (results != null && results.length > 0) {
            YYLog.info(TAG, "handleOnShowFileActivityResult results:" + results[0]);
            Uri uri = results[0];
            if (uri != null) {
                // Filtering applies only when the setting is on and the Uri string contains "/"
                // plus the app suffix; such a Uri whose MIME type starts with neither image/ nor
                // video/, say application/pdf, is replaced by null.
                if (RotyLiveSettings.INSTANCE.enableInterceptFileChooser()) {
                    YYLog.info(TAG, "handleOnShowFileActivityResult type =".concat(NetworkMimeUtils.INSTANCE.getMimeType(uri)));
                    if (uri.toString().contains("/" + AppInfo2.getAppSuffix())) {
                        String mimeType = NetworkMimeUtils.INSTANCE.getMimeType(uri);
                        if (!StringUtils.startsWith(mimeType, "image/", false) &&
                                !StringUtils.startsWith(mimeType, "video/", false)) {
                            YYLog.error(TAG, "intercept fileChooser uri =" + uri + ", url=" + pageUrl);
                            results = null;
                        }
                    }
                }
            }
        }

        // Nulling the callback after delivery keeps a second result from reaching the same page
        // request.
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(results);
            filePathCallback = null;
        }
        // With data returned (a picked file) or a non-OK result, the camera file is not the upload
        // and is deleted; RESULT_OK with null data keeps it as the photo.
        if ((data != null || resultCode != Activity.RESULT_OK) && cameraImageFile != null) {
            if (!cameraImageFile.delete()) {
                ToastUtils.showToast(1, "delete file fail");
            }
        }
        // Only a file still present after the step above, the photo or a failed delete, is sent to
        // the media scanner.
        if (cameraImageFile != null && cameraImageFile.exists()) {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = FileUris.toUri(AppContext2.getContext(), cameraImageFile);
            mediaScanIntent.setData(contentUri);
            mediaScanIntent.setPackage(activity.getPackageName());
            activity.sendBroadcast(mediaScanIntent);
        }
    }

    private Uri getUri(File imageFile, ContentResolver resolver) {
        Uri uri;
        try {
            String url = MediaStore.Images.Media.insertImage(resolver, imageFile.getAbsolutePath(), null, null);
            if (!TextUtils.isEmpty(url)) {
                uri = Uri.parse(url);
            } else {
                uri = FileUris.toUri(AppContext2.getContext(), imageFile);
            }
        } catch (Exception e) {
            uri = Uri.fromFile(imageFile);
        }
        return uri;
    }

    public final void openFileChooser() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        // Relies on onShowFileChooser having set acceptType first.
        i.setType(acceptType);
        // Cleared so a file from an earlier request is not mistaken for this one's output.
        cameraImageFile = null;
        Intent retTakeImage = null;
        String[] permissions = new String[]{Manifest.permission.CAMERA};
        if (PermissionUtils.hasPermissions(activity, permissions)) {
            Intent captureImageI = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            retTakeImage = captureImageI;
            if (captureImageI.resolveActivity(activity.getPackageManager()) != null) {
                try {
                    cameraImageFile = createImageFile();
                } catch (IOException e) {
                    LogFacade.error("p53",  "Image file creation failed", e);
                }
                // Without a file to write into, the capture option is not offered.
                if (cameraImageFile == null) {
                    retTakeImage = null;
                } else {
                    // "output" is the MediaStore.EXTRA_OUTPUT key, so the camera app writes the
                    // photo to this file instead of returning it in the result intent.
                    captureImageI.putExtra("output", FileUris.toUri(AppContext2.getContext(), cameraImageFile));
                }
            }
        }

        Intent content = Intent.createChooser(i, "Select Picture");
        Intent[] intentArray;
        if (retTakeImage != null) {
            intentArray = new Intent[]{retTakeImage};
        } else {
            intentArray = new Intent[0];
        }
        // EXTRA_INITIAL_INTENTS puts the capture intent beside the picker's targets; an empty
        // array offers only the picker.
        content.putExtra("android.intent.extra.INITIAL_INTENTS", intentArray);
        // Request code 101 must match the check in handleActivityResult.
        this.activity.startActivityForResult(content, 101);
    }

    public final void onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        LogFacade.debug("p53", "onShowFileChooser");
        // A still-pending request is closed as cancelled before the new callback replaces it.
        if (this.filePathCallback != null) {
            this.filePathCallback.onReceiveValue(null);
        }
        this.filePathCallback = filePathCallback;
        String[] acceptTypes = fileChooserParams.getAcceptTypes();
        if (acceptTypes == null || acceptTypes.length <= 0 || TextUtils.isEmpty(acceptTypes[0])) {
            this.acceptType = "image/*";
        } else {
            this.acceptType = acceptTypes[0];
        }
        YYLog.info(TAG, "onShowFileChooser mAcceptType:" + acceptType);
        this.pageUrl = webView.getUrl();
        // Only plain image requests on Xiaomi devices from a BaseActivity go to WebFileChooser,
        // with a callback wrapping this handler; all others use the system chooser.
        if ("image/*".equals(acceptType) && DeviceVendor.isXiaomiDevice()
                && this.activity instanceof BaseActivity) {
            WebFileChooser.INSTANCE.show2((BaseActivity) this.activity,
                    new WebFileChooserCallback(this),
                    "temp_photo.jpg");
        } else {
            this.openFileChooser();
        }
    }
}
