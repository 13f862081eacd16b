package sg.cymeza.voicechat;

import java.util.HashMap;

import sg.cymeza.voicechat.titan.nerv.task.DownloadType;
import sg.cymeza.voicechat.titan.nerv.task.Priority;
import sg.cymeza.voicechat.titan.nerv.task.UploadType;

/**
 * A transfer handed to the nerv client: a download (downloadType set) or an upload (uploadType
 * set), with its file, limits and the listener told of its outcome.
 */
public class DownloadRequest3 {
    public String url;
    public String filePath;
    public int bizType;
    /** Seconds before the transfer is given up; -1 for none. */
    public int timeoutSeconds = -1;
    public String tag;
    /** Extra nerv task arguments keyed by TaskArgType ordinal. */
    public final HashMap<Integer, String> argMap = new HashMap<>();
    public UploadType uploadType;
    public DownloadType downloadType;
    public Priority priority = Priority.NORMAL;
    public CloudInfo cloudInfo;
    public String cacheKey;
    public long fileSize = -1L;
    public String fileName;
    public Options extra;
    public TaskEventListener listener;

    /** Where an upload goes in cloud storage. */
    public static final class CloudInfo {
        public String bucket;
        public String bId;
    }

    /** One extra name/value pair an upload carries. */
    public static final class Options {
        public String name;
        public String value;
    }

    /** Fills a request; build() applies the download settings given to the builder. */
    public static class Builder {
        public final DownloadRequest3 request = new DownloadRequest3();
        public String mediaUrl;
        public DownloadType type;
        public String url;
        public TaskEventListener listener;

        public DownloadRequest3 build() {
            if (type != null) {
                request.downloadType = type;
            }
            String target = mediaUrl != null ? mediaUrl : url;
            if (target != null) {
                request.url = target;
            }
            if (listener != null) {
                request.listener = listener;
            }
            return request;
        }
    }

    /** The builder the upload manager starts from. */
    public static final class Impl extends Builder {
    }
}
