/*
 * Handles a picked image URI for a web bridge call: turns it into a file, checks its size,
 * optionally compresses it, then starts an upload whose result reaches the JsonResultListener
 * through ImageUploadCallback2. Each early exit reports exactly one BridgeResult failure through
 * the same listener, while a started upload returns without reporting anything here. The report
 * JSON collects compression details and travels with the upload callback.
 */
package sg.cymeza.voicechat;

import android.net.Uri;
import android.webkit.ValueCallback;

import java.io.File;

import org.json.JSONObject;

import sg.dalvadex.live.imageuploader.ImageUploadManager;
import sg.dalvadex.live.imageuploader.ImageUploadRequest;

public final class ImagePickCallback implements ValueCallback {
    public final JsonResultListener callback;
    public final boolean compress;
    public final int maxFileSize;
    public final UploadPickerImageMethod host;
    public final JSONObject jsParams;

    public ImagePickCallback(UploadPickerImageMethod host, JsonResultListener callback, int maxFileSize, boolean compress, JSONObject jsParams) {
        this.host = host;
        this.callback = callback;
        this.maxFileSize = maxFileSize;
        this.compress = compress;
        this.jsParams = jsParams;
    }

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object obj) {
        JSONObject jsParams = this.jsParams;
        Uri uri = (Uri) obj;
        this.host.getClass();
        LogFacade.verbose("BaseJSNativeMethod", "---- receive local choosed file uri: " + uri);
        JsonResultListener jsonResultListener = this.callback;
        BridgeResult failure;
        if (uri == null) {
            // A cancelled pick arrives as null and fails with code 1.
            failure = new BridgeResult(1, "has not choose any picture", 4);
        } else {
            File file;
            try {
                file = UriFileUtils.toFile(AppContext2.getContext(), uri);
            } catch (Exception unused) {
                jsonResultListener.onFailure(new BridgeResult(-1, "choose file error", 4));
                return;
            }
            // The limit is checked on the original file before compression, and a file exactly at
            // maxFileSize passes; with maxFileSize 5242880, a 5242881-byte file fails with code 3.
            if (file.length() <= this.maxFileSize) {
                JSONObject report = new JSONObject();
                if (this.compress) {
                    try {
                        // Any exception in these steps keeps the original file and whatever report
                        // keys were already set.
                        SdkUtils.putJsonValue(report, "js", jsParams);
                        File tempFile = ImageCompressor.newTempFile();
                        boolean compressed = ImageCompressor.compressImage(file, tempFile, jsParams, report);
                        SdkUtils.putJsonBoolean("compress_result", report, compressed);
                        SdkUtils.putJsonValue(report, "origin_file", file.getAbsolutePath());
                        SdkUtils.putJsonValue(report, "temp_file", tempFile.getAbsolutePath());
                        // The temp file replaces the original only when compressImage reports
                        // success.
                        if (compressed) {
                            file = tempFile;
                        }
                    } catch (Exception unused) {
                        // compression failure falls back to the original file
                    }
                }
                try {
                    byte[] avatarBytes = UserInfoHelper.getAvatarBytes();
                    // ImageUploadCallback2 receives the report and the listener, so the upload's
                    // outcome is delivered from there.
                    ImageUploadRequest imageUploadRequest = new ImageUploadRequest(2, file, avatarBytes, 0, false, null, new ImageUploadCallback2(report, jsonResultListener));
                    ImageUploadManager.getInstance().upload(imageUploadRequest);
                    return;
                } catch (Exception unused) {
                    // Only a throw while building or submitting the request lands here; later
                    // upload failures go to the upload callback instead.
                    failure = new BridgeResult(4, "image upload fail", 4);
                }
            } else {
                failure = new BridgeResult(3, "The image size should be under 5MB ", 4);
            }
        }
        jsonResultListener.onFailure(failure);
    }
}
