package sg.dalvadex.live.imchat.module.model;

import android.app.Activity;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import java.io.File;

import sg.ixvalin.sdk.message.datatype.ImMessage;
import sg.ixvalin.sdk.message.datatype.ImPictureMessage;
import sg.cymeza.voicechat.AlbumTabPresenter;
import sg.cymeza.voicechat.AppContextHolder;
import sg.cymeza.voicechat.ImageLoader2;
import sg.cymeza.voicechat.MediaStoreHelper;
import sg.cymeza.voicechat.MessageHandler;
import sg.cymeza.voicechat.MessageListener;
import sg.cymeza.voicechat.NewResourceUtils;
import sg.cymeza.voicechat.PermissionHelper3;
import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.StringUtils3;
import sg.cymeza.voicechat.Subscription;
import sg.cymeza.voicechat.VideoPicDownloadTask;
import sg.cymeza.voicechat.common.FileUtils;
import sg.cymeza.voicechat.core.mvp.mode.BaseMode;
import sg.cymeza.voicechat.core.task.AppExecutors;
import sg.cymeza.voicechat.core.task.TaskType;
import sg.dalvadex.live.imchat.datatypes.BGVideoMessage;

/**
 * Saves viewed media to the device gallery. convertMessage works on the IO executor: for a picture
 * message it takes the local file or a cached download, and copies it to the gallery under a
 * time-based name. It then reports a success or failure string to the MessageListener model
 * through onStatus. showVideoMessage instead asks for storage permission on the current activity,
 * with a VideoPicDownloadTask as the follow-up.
 */
public class IVideoPicViewerInteractorImpl extends BaseMode<MessageListener> implements MessageHandler {
    @Override // sg.cymeza.voicechat.MessageHandler
    public final Subscription convertMessage(final ImMessage imMessage) {
        // Returns the Subscription immediately; the outcome arrives later through onStatus.
        return AppExecutors.e().u(TaskType.IO, new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                BaseMode mode;
                mode = IVideoPicViewerInteractorImpl.this;

                ImMessage message;

                message = imMessage;

                // A null message, or any type other than ImPictureMessage, ends the task without
                // reporting any status.
                if (message != null) {

                    boolean isImPictureMessage = message instanceof ImPictureMessage;

                    if (isImPictureMessage) {
                        File file = null;

                        String path;

                        String url;

                        ImPictureMessage imPictureMessage = isImPictureMessage ? (ImPictureMessage) message : null;

                        path = imPictureMessage != null ? imPictureMessage.getPath() : "";

                        url = imPictureMessage != null ? imPictureMessage.getUrl() : "";

                        // prefer the local file, else the cached download
                        if (!TextUtils.isEmpty(path) && StringUtils3.isFileExists(path)) {
                            file = new File(path);
                        }
                        else {
                            // Used when the path is empty or the file does not exist. The URL is
                            // then looked up in ImageLoader2's cache, which may return null.
                            file = ImageLoader2.getCachedFile(url);
                        }

                        // A null or missing file reports the a5b string and stops. The model is
                        // read at reporting time and skipped if it is null.
                        if (file == null || !file.exists()) {
                            String s = NewResourceUtils.getString(R.string.a5b);
                            AlbumTabPresenter model = mode.model;

                            if (model != null) {
                                ((MessageListener) model).onStatus(s);
                            }
                            return;
                        }

                        else if (file.exists()) {

                            // The name is built from the current formatted timestamp, e.g.
                            // img_<stamp>.jpeg.
                            String fileName = "img_" + FileUtils.formatNowStamp() + ".jpeg";

                            Object saved = MediaStoreHelper.saveToGallery(file, AppContextHolder.getContext(), fileName, "catch");

                            String s;

                            // A null result from saveToGallery counts as failure. On success, a5c
                            // is formatted with the source file's absolute path, not the gallery
                            // location.
                            if (saved != null) {
                                s = NewResourceUtils.getString(R.string.a5c, file.getAbsolutePath());
                            }
                            else {
                                s = NewResourceUtils.getString(R.string.a5b);
                            }

                            AlbumTabPresenter presenter = mode.model;

                            if (presenter != null) {
                                ((MessageListener) presenter).onStatus(s);
                            }

                        }

                    }

                }

            }
        });

    }

    @Override // sg.cymeza.voicechat.MessageHandler
    public final void showVideoMessage(BGVideoMessage videoMessage, String path) {
        Activity activity = AppContextHolder.getCurrentActivity();
        // Nothing happens unless there is a current activity, a message and a path.
        if (activity != null && videoMessage != null && path != null) {
            PermissionHelper3.requestStoragePermission(activity, new VideoPicDownloadTask(this, videoMessage, path));
        }
    }

    public IVideoPicViewerInteractorImpl(Lifecycle lifecycle, MessageListener presenter) {
        super(lifecycle, presenter);
    }
}
