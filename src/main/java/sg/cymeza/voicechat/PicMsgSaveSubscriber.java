/*
 * Handles the image load for a picture message. On a new result it copies the file the image
 * loader cached for fileKey into an image folder under the app cache, reports that path or null to
 * the interactor's model, closes the data source, and stores the path on the message. On failure
 * it reports null with a false flag and closes the data source. In both paths the model hears the
 * result before the data source is closed.
 */
package sg.cymeza.voicechat;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.facebook.datasource.AbstractDataSource;
import com.facebook.datasource.DataSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import sg.ixvalin.sdk.message.datatype.ImPictureMessage;
import sg.dalvadex.live.imchat.module.model.IPicMsgViewInteractorImpl;

/**
 * Copies a loaded picture message image into the local image cache and
 * reports the result.
 */
public final class PicMsgSaveSubscriber extends BaseBitmapSubscriber {
    public final IPicMsgViewInteractorImpl interactor;
    public final String fileKey;
    public final DataSource dataSource;
    public final ImPictureMessage message;

    public PicMsgSaveSubscriber(IPicMsgViewInteractorImpl interactor, String fileKey, AbstractDataSource dataSource, ImPictureMessage message) {
        this.interactor = interactor;
        this.fileKey = fileKey;
        this.dataSource = dataSource;
        this.message = message;
    }

    @Override
    public final void onNewResult(Bitmap bitmap) {
        String fileKey = this.fileKey;

        // Build cachePath from image cache
        File cachedFile = ImageLoader2.getCachedFile(fileKey);
        // getClass throws NullPointerException here if interactor is null, before any file work.
        interactor.getClass();
        String cachePath = null;
        // No cached file leaves cachePath null, yet the model is still called with true below.
        if (cachedFile != null) {
            File cacheRoot = CacheFiles.getAppCacheDir(AppContext2.getContext());
            File imageDir;
            if (cacheRoot != null) {
                imageDir = new File(cacheRoot, "image");
                if (!imageDir.exists()) {
                    imageDir.mkdirs();
                }
                // mkdirs can fail, or a non-directory may already sit at that path; either leaves
                // imageDir null.
                if (!imageDir.exists() || !imageDir.isDirectory()) {
                    imageDir = null;
                }
            } else {
                imageDir = null;
            }
            // The name comes from IntParser.hash of the key: if it returned 42, the copy is
            // msg_42.jpg.
            File target = new File(imageDir, "msg_" + IntParser.hash(fileKey) + ".jpg");
            FileInputStream input = null;
            FileOutputStream output = null;
            try {
                target.createNewFile();
                input = new FileInputStream(cachedFile);
                output = new FileOutputStream(target);
                // Copies in 1 KB chunks until read returns -1; cachePath is set only after the
                // last write, so a failed copy reports null.
                byte[] buffer = new byte[1024];
                int read;
                while ((read = input.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                }
                cachePath = target.getAbsolutePath();
            } catch (IOException e) {
                // Copy failed; no cache path is reported
            } finally {
                // Each stream closes on its own and close errors are ignored, so a failed input
                // close still lets the output close.
                if (input != null) {
                    try {
                        input.close();
                    } catch (Exception e) {}
                }
                if (output != null) {
                    try {
                        output.close();
                    } catch (Exception e) {}
                }
            }
        }

        // Deliver result
        if (interactor.model != null) {
            // The success flag is true here even when cachePath is null.
            interactor.model.requestWithCallback(cachePath, fileKey, dataSource, true);
        }
        if (dataSource != null) {
            dataSource.close();
        }

        // Update message path if saved
        if (!TextUtils.isEmpty(cachePath) && message != null) {
            // Runs only after a full copy, since cachePath is non-empty only then.
            message.setPath(cachePath);
            AppContextProvider2.updateMessage(message);
        }
    }

    @Override
    public final void onFailureImpl(AbstractDataSource dataSource) {
        // The parameter is not used; the data source given at construction is the one reported and
        // closed.
        if (interactor.model != null) {
            interactor.model.requestWithCallback(null, fileKey, this.dataSource, false);
        }
        if (this.dataSource != null) {
            this.dataSource.close();
        }
    }
}
