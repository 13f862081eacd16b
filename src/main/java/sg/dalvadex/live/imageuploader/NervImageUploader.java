package sg.dalvadex.live.imageuploader;

import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.TaskEventListener;
import sg.cymeza.voicechat.UploadManager;
import sg.cymeza.voicechat.titan.nerv.task.Task;
import sg.cymeza.voicechat.titan.nerv.task.TaskImpl;

/**
 * Uploads the image file through the nerv file transfer; a failure goes to the next uploader in
 * the chain, or to the request listener when this is the last one.
 */
public class NervImageUploader extends ImageUploader {

    public NervImageUploader() {
        super("nerv");
        this.setNextUploader(null);
    }

    @Override
    public void handleRequest(final ImageUploadRequest request) {
        request.markStartTime();
        final ImageUploadRequest.Listener listener = request.getListener();
        TaskEventListener taskListener = new TaskEventListener() {
            @Override
            public void OnStart(Task task) {
            }

            @Override
            public void OnProgress(Task task, byte state, long done, long total) {
                if (listener != null && total > 0) {
                    listener.onProgress((int) (done * 100 / total), state);
                }
            }

            @Override
            public void OnStatistics(Task task, Map<Integer, String> info) {
            }

            @Override
            public void OnCompleted(Task task) {
                request.markEndTime();
                String url = ((TaskImpl) task).mResponse.resolveUrl();
                LogFacade.info(ImageUploadManager.TAG, "nerv onSuccess " + request.getLogString());
                report(RESULT_SUCCESS, 0, (int) request.getCostTime(), params(request, url));
                if (listener != null) {
                    listener.onSuccess(0, url);
                }
            }

            @Override
            public void OnError(Task task, int errCode) {
                request.markEndTime();
                LogFacade.info(ImageUploadManager.TAG, "nerv onFailure errorCode=" + errCode);
                report(RESULT_FAILED, errCode, (int) request.getCostTime(), params(request, null));
                if (getNextUploader() != null) {
                    getNextUploader().handleRequest(request);
                } else if (listener != null) {
                    listener.onFailure(errCode, null, null);
                }
            }
        };
        try {
            UploadManager.getInstance().upload(request.getFile().getAbsolutePath(), request.getServiceType(), taskListener);
        } catch (RuntimeException e) {
            LogFacade.error(ImageUploadManager.TAG, "nerv upload not started", e);
            taskListener.OnError(null, -1);
        }
    }

    private static HashMap<String, String> params(ImageUploadRequest request, String url) {
        HashMap<String, String> map = new HashMap<>();
        map.put("img_file", request.getFile().getAbsolutePath());
        map.put("img_size", String.valueOf(request.getFile().length()));
        if (url != null) {
            map.put("upload_result", url);
        }
        return map;
    }
}
