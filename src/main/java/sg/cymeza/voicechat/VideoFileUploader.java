/*
 * Upload front that answers from its caches before passing work to the fallback uploader. A path
 * already in fileUriMap has its URI delivered at once. A path with an entry in thumbCallbacks or
 * callbacks gets the new callback stored in place of the old one. Any other path goes to fallback;
 * image uploads first check the network and wrap the callback. fallback and the three maps are not
 * set by the constructor and must be assigned before any call.
 */
package sg.cymeza.voicechat;

import android.content.Context;

import java.util.HashMap;

public final class VideoFileUploader extends FileUploader {

    public FileUploader fallback;
    public HashMap<String, String> fileUriMap;
    public HashMap<String, ResultCallback18> thumbCallbacks;
    public HashMap<String, ResultCallback18> callbacks;

    public VideoFileUploader(Context context) {
        super(context);
    }

    /**
     * Returns true when the callback was answered from fileUriMap or parked in thumbCallbacks;
     * false tells the caller to start an upload.
     */
    public final boolean resolveCached(String path, ResultCallback18 callback) {
        String uri;
        synchronized (fileUriMap) {
            if (fileUriMap.containsKey(path)) {
                uri = fileUriMap.get(path);
                // The callback runs while the lock on fileUriMap is held.
                callback.onEvent(path, uri);
                LogFacade.debug("VideoFileUploader", "logSendMsg:uploadVideoFileThumb mFile2UriMaps get, path=" + path);
                return true;
            }
        }
        synchronized (thumbCallbacks) {
            if (thumbCallbacks.containsKey(path)) {
                // put replaces any earlier callback for this path, so only the newest one stays
                // stored.
                thumbCallbacks.put(path, callback);
                LogFacade.debug("VideoFileUploader", "logSendMsg:uploadVideoFileThumb mVideoFileThumbCallbacks get, path=" + path);
                return true;
            }
        }
        LogFacade.debug("VideoFileUploader", "logSendMsg:uploadVideoFileThumb return false, path=" + path);
        return false;
    }

    @Override 
    public final boolean sendFileMessage(String path, ResultCallback18 callback, int mediaType) {
        String resolved;
        synchronized (fileUriMap) {
            if (fileUriMap.containsKey(path)) {
                resolved = fileUriMap.get(path);
                callback.onEvent(path, resolved);
                LogFacade.debug("VideoFileUploader", "logSendMsg:uploadVideoFile mFile2UriMaps get, path=" + path);
                return true;
            }
        }
        synchronized (callbacks) {
            if (callbacks.containsKey(path)) {
                callbacks.put(path, callback);
                LogFacade.debug("VideoFileUploader", "logSendMsg:uploadVideoFile mVideoFileCallbacks get, path=" + path);
                return true;
            }
        }
        LogFacade.debug("VideoFileUploader", "logSendMsg:uploadVideoFile return false, path=" + path);
        // Unlike the image paths, no network check is made before falling back.
        return fallback.sendFileMessage(path, callback, mediaType);
    }

    @Override 
    public final boolean uploadImage(int mediaType, String path, ResultCallback18 callback) {
        if (resolveCached(path, callback)) {
            return true;
        }
        if (!NetworkStateUtil.isNetworkConnected()) {
            return false;
        }
        // The wrapper here is ImageFileUploadCallback and VideoUploadCallback in
        // uploadImageChecked; otherwise the two methods match.
        callback = new ImageFileUploadCallback(callback);
        return fallback.uploadImage(mediaType, path, callback);
    }

    @Override 
    public final boolean uploadImageChecked(int mediaType, String path, ResultCallback18 callback) {
        if (resolveCached(path, callback)) {
            return true;
        }
        if (!NetworkStateUtil.isNetworkConnected()) {
            return false;
        }
        callback = new VideoUploadCallback(callback);
        return fallback.uploadImageChecked(mediaType, path, callback);
    }
}
