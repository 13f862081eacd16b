package sg.cymeza.voicechat;

import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.nerv.ChanSpecEnum;
import sg.cymeza.voicechat.nerv.Nerv;
import sg.cymeza.voicechat.nerv.TaskArgType;
import sg.cymeza.voicechat.nerv.TaskInfo;
import sg.cymeza.voicechat.nerv.TaskState;
import sg.cymeza.voicechat.nerv.TaskStrategy;
import sg.cymeza.voicechat.nerv.TaskType;

/** One Nerv transfer, a download of url or an upload of localPath, and the callback told of its outcome. */
public abstract class DownloadRequest {

    /** Told when the transfer completes or fails, and of its statistics. */
    public interface Callback {
        void onComplete(DownloadRequest task);

        void onError(DownloadRequest task, int errCode);

        void onStatistics(Map<Integer, String> info);
    }

    public TaskType taskType;
    public String url;
    public String localPath;
    public int bizType;
    public TaskStrategy strategy = TaskStrategy.LOW;
    public ChanSpecEnum chanSpec = ChanSpecEnum.NONE;
    public int timeoutSeconds = -1;
    public String tag;
    public final HashMap<TaskArgType, String> argMap = new HashMap<>();
    public boolean enableLimitMode;

    public String bucket;
    public String bId;
    public String cacheKey;
    public String fileName;
    public long fileSize = -1L;
    public long uploadBps;
    public int minUploadSpeedBps;
    public String watermark;
    public String headPicUrl;

    public Callback callback;

    /** Whether this request uploads localPath rather than downloading url. */
    public final boolean isUpload() {
        return taskType != null && taskType.name().startsWith("UPLOAD");
    }

    /**
     * Nerv's record of this transfer: downloads are found by url, uploads by local path. A
     * transfer Nerv does not know (or Nerv not loaded) gives seq 0 and state UNKNOWN.
     */
    public final TaskInfo getTaskInfo() {
        NervController controller = NervController.INSTANCE;
        controller.loadNerv();
        Nerv nerv = controller.nerv;
        TaskInfo info = null;
        if (nerv != null) {
            info = isUpload()
                    ? nerv.findTask(0, taskType, "", localPath)
                    : nerv.findTask(0, taskType, url, "");
        }
        if (info == null) {
            info = new TaskInfo(0, localPath, url, 0L, (byte) 0, TaskState.UNKNOWN, taskType, chanSpec,
                    0, 0, 0L, fileSize, new HashMap<>(), new HashMap<>());
        }
        return info;
    }
}
