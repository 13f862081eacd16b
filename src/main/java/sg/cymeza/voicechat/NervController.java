/*
 * Provides a shared controller that passes download and channel settings to a Nerv instance
 * obtained through loadNerv, and tracks which DownloadRequests share each Nerv task sequence id.
 * seqTaskSets maps a sequence id to its requests. TaskCallback receives task events by id,
 * forwards them to every request in that set, and drops the set once the task completes or fails.
 * cancelTask takes one request out of its set and asks Nerv to remove the task only when no
 * request is left, unless told to remove it directly. All access to seqTaskSets is synchronized on
 * the map itself.
 */
package sg.cymeza.voicechat;

import android.util.SparseArray;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import sg.cymeza.voicechat.nerv.ChanIPPort;
import sg.cymeza.voicechat.nerv.ChanType;
import sg.cymeza.voicechat.nerv.LoggerProvider;
import sg.cymeza.voicechat.nerv.Nerv;
import sg.cymeza.voicechat.nerv.TaskInfo;
import sg.cymeza.voicechat.nerv.TaskListener;
import sg.cymeza.voicechat.nerv.TaskState;
import sg.cymeza.voicechat.nerv.TaskStrategy;
import sg.cymeza.voicechat.nerv.UploadExtendMapKey;
import sg.cymeza.voicechat.titan.nerv.task.TaskImpl;

public final class NervController extends NervWrapper {
    public static final NervController INSTANCE = new NervController();
    public static final int OK_CODE;
    public static final int FAIL_CODE;
    /**
     * Maps each sequence id to the requests attached to that task; every read and write
     * synchronizes on this map.
     */
    public final SparseArray<Set<DownloadRequest>> seqTaskSets = new SparseArray<>();
    /**
     * Monitor that setToken briefly acquires for download channel tokens.
     */
    public final Object lock;
    public LoggerProvider logger;
    public StringPredicate token2 = null;
    public TaskScheduler scheduler;

    static {
        OK_CODE = 3000;
        FAIL_CODE = 3009;
    }

    public NervController() {
        new HashMap();
        this.lock = new Object();
        this.logger = new AndroidLogger();
    }

    /** Ready once the native Nerv is loaded and initialised; the first call loads it. */
    public final boolean isReady() {
        return loadNerv();
    }

    /**
     * Keys are UploadExtendMapKey ordinals. The watermark and head picture URL are added only when
     * non-null and non-empty, while the audio and WebP entries are always present, so a request
     * with only a watermark yields three entries.
     */
    public static HashMap buildUploadExtendMap(DownloadRequest downloadRequest) {
        HashMap hashMap = new HashMap();
        String watermark = downloadRequest.watermark;
        if (watermark != null && watermark.length() > 0) {
            hashMap.put(Integer.valueOf(UploadExtendMapKey.WATER_PIRNT_KEY.ordinal()), downloadRequest.watermark);
        }
        String headPicUrl = downloadRequest.headPicUrl;
        if (headPicUrl != null && headPicUrl.length() > 0) {
            hashMap.put(Integer.valueOf(UploadExtendMapKey.HEADPIC_URL_KEY.ordinal()), downloadRequest.headPicUrl);
        }
        hashMap.put(Integer.valueOf(UploadExtendMapKey.EXTRA_AUDIO_KEY.ordinal()), "notExtractAudio");
        hashMap.put(Integer.valueOf(UploadExtendMapKey.WEBP_ARG_KEY.ordinal()), String.valueOf(0));
        return hashMap;
    }

    public static int toUnsignedInt(byte b) {
        // Keeps the low seven bits and sets bit 7 back for negative bytes, giving 0 to 255: (byte)
        // -1 becomes 127 | 128 = 255, and (byte) -128 becomes 0 | 128 = 128.
        int i = b & Byte.MAX_VALUE;
        return b < 0 ? i | 128 : i;
    }

    public static void cancelTask(NervController nervController, DownloadRequest downloadRequest, boolean notifyOk, boolean removeDirectly) {
        nervController.getClass();
        TaskInfo taskInfo = downloadRequest.getTaskInfo();
        // Requests without a positive seq id, or outside the running, waiting and paused states,
        // are only logged and otherwise left alone.
        if (taskInfo.getSeq() > 0) {
            if (taskInfo.getState() == TaskState.RUNNING || taskInfo.getState() == TaskState.WAITING || taskInfo.getState() == TaskState.PAUSED) {
                // Direct removal tells Nerv to remove the task at once, without touching
                // seqTaskSets or calling any request callback.
                if (removeDirectly) {
                    int seq = taskInfo.getSeq();
                    TaskStrategy strategy = TaskStrategy.REMOVE;
                    // loadNerv runs before nerv is read; if nerv is still null, the schedule is
                    // skipped but the cancel is still logged.
                    nervController.loadNerv();
                    Nerv nerv = nervController.nerv;
                    if (nerv != null) {
                        nerv.scheduleTask(seq, strategy);
                    }
                    nervController.logger.LogI("NervController", "scheduleTask, cancel, seqId=" + taskInfo.getSeq());
                    return;
                }
                synchronized (nervController.seqTaskSets) {
                    if (nervController.seqTaskSets.indexOfKey(taskInfo.getSeq()) >= 0) {
                        if (nervController.seqTaskSets.get(taskInfo.getSeq()).remove(downloadRequest)) {
                            DownloadRequest.Callback downloadCallback = downloadRequest.callback;
                            if (downloadCallback != null) {
                                // Cancelled requests are reported through onError, with OK_CODE
                                // when notifyOk is set and FAIL_CODE otherwise.
                                int i = OK_CODE;
                                downloadCallback.onError(downloadRequest, notifyOk ? i : NervController.FAIL_CODE);
                            }
                            // the native task is only removed once no request shares its seqId
                            if (nervController.seqTaskSets.get(taskInfo.getSeq()).isEmpty()) {
                                int seq2 = taskInfo.getSeq();
                                TaskStrategy strategy2 = TaskStrategy.REMOVE;
                                nervController.loadNerv();
                                Nerv nerv2 = nervController.nerv;
                                if (nerv2 != null) {
                                    nerv2.scheduleTask(seq2, strategy2);
                                }
                                nervController.logger.LogI("NervController", "scheduleTask, cancel, seqId=" + taskInfo.getSeq());
                            } else {
                                nervController.logger.LogI("NervController", "scheduleTask, cancel but other taskid is active, seqId=" + taskInfo.getSeq());
                            }
                        } else {
                            nervController.logger.LogE("NervController", "scheduleTask, cancel but the task is not in set, seqId=" + taskInfo.getSeq());
                        }
                    } else {
                        nervController.logger.LogE("NervController", "scheduleTask, cancel but the seqId is not in map, seqId=" + taskInfo.getSeq());
                    }
                }
                return;
            }
            nervController.logger.LogE("NervController", "scheduleTask, cancel but status error, seqId=" + taskInfo.getSeq() + ", status=" + taskInfo.getState());
            return;
        }
        nervController.logger.LogE("NervController", "scheduleTask, cancel but the task not exist");
    }

    public final void setDebugIpPort(ChanType chanType, String host, short port) {
        int i;
        ArrayList<Short> ports = new ArrayList<>();
        ports.add(Short.valueOf(port));
        try {
            // getByName may need a name lookup; any failure, including a host that can't be
            // resolved, sets the address to 0. Only the first four address bytes are read.
            byte[] address = InetAddress.getByName(host).getAddress();
            // packs the address bytes with the first byte lowest
            i = toUnsignedInt(address[3]) << 24 | toUnsignedInt(address[2]) << 16 | toUnsignedInt(address[1]) << 8 | toUnsignedInt(address[0]);
        } catch (Throwable unused) {
            i = 0;
        }
        ArrayList<Short> ports2 = new ArrayList<>();
        ArrayList<Short> ports3 = new ArrayList<>();
        ArrayList<Short> ports4 = new ArrayList<>();
        ArrayList<Short> ports5 = new ArrayList<>();
        ArrayList<Short> ports6 = new ArrayList<>();
        // The single given port sits in the first list, and the other five port lists are empty.
        ChanIPPort chanIPPort = new ChanIPPort(i, ports, ports2, ports3, ports4, ports5, ports6);
        ArrayList<ChanIPPort> chanIPPorts = new ArrayList<>();
        chanIPPorts.add(chanIPPort);
        // The setting is stored in debugIpPorts even when nerv hasn't been loaded yet; unlike
        // setToken, this method never calls loadNerv.
        this.debugIpPorts.put(chanType, chanIPPorts);
        Nerv nerv = this.nerv;
        if (nerv != null) {
            nerv.setDebugIpPort(chanType, chanIPPorts);
        }
    }

    public final void setToken(ChanType chanType, byte[] token, int i, boolean flag, HashMap<String, String> hashMap, byte[] extraData) {
        // A null token sends an empty address list and an empty token, with zero for the two
        // numeric settings. i and flag are passed on, while hashMap and extraData are ignored.
        if (token == null) {
            ArrayList<ChanIPPort> ipPorts = new ArrayList<>();
            byte[] emptyToken = new byte[0];
            loadNerv();
            Nerv nerv = this.nerv;
            if (nerv != null) {
                nerv.setToken(chanType, ipPorts, emptyToken, i, 0, 0L, flag);
                return;
            }
            return;
        }
        // For the three download channel types hashMap must not be null, since isEmpty is called
        // on it; for other channels it is passed on unchecked.
        if ((chanType == ChanType.DOWNLOAD || chanType == ChanType.DOWNLOADPIC || chanType == ChanType.DOWNLOADTRANSFER) && !hashMap.isEmpty()) {
            // waits for any current holder of the lock
            synchronized (this.lock) {
            }
        }
        loadNerv();
        Nerv nerv2 = this.nerv;
        if (nerv2 != null) {
            // This path ignores i and goes through setTokenRawTransfer instead of setToken.
            nerv2.setTokenRawTransfer(chanType, token, flag, hashMap, extraData);
        }
    }

    /**
     * Each event looks up the request set for its sequence id under the seqTaskSets monitor and
     * calls request callbacks while still holding it, so a callback that blocks delays every other
     * event and every cancel.
     */
    public final class TaskCallback extends TaskListener {
        @Override // sg.cymeza.voicechat.nerv.TaskListener
        public final void OnCompleted(int i) {
            NervController.this.getClass();
            synchronized (NervController.this.seqTaskSets) {
                Set<DownloadRequest> set = NervController.this.seqTaskSets.get(i);
                // Completion is reported only for a non-empty set. Afterwards the whole set is
                // dropped, so later events for this id find nothing.
                if (set != null && set.size() > 0) {
                    Nerv nerv = NervController.this.nerv;
                    if (nerv != null) {
                        nerv.getStreamStat(i);
                    }
                    for (DownloadRequest downloadRequest : set) {
                        DownloadRequest.Callback downloadCallback = downloadRequest.callback;
                        if (downloadCallback != null) {
                            downloadCallback.onComplete(downloadRequest);
                        }
                    }
                    NervController.this.seqTaskSets.remove(i);
                }
            }
        }

        @Override // sg.cymeza.voicechat.nerv.TaskListener
        public final void OnError(int seq, int errCode) {
            NervController.this.getClass();
            synchronized (NervController.this.seqTaskSets) {
                Set<DownloadRequest> set = NervController.this.seqTaskSets.get(seq);
                if (set != null) {
                    for (DownloadRequest downloadRequest : set) {
                        DownloadRequest.Callback downloadCallback = downloadRequest.callback;
                        if (downloadCallback != null) {
                            downloadCallback.onError(downloadRequest, errCode);
                        }
                    }
                    // Unlike OnCompleted, this drops the set even when it is empty.
                    NervController.this.seqTaskSets.remove(seq);
                }
            }
        }

        @Override // sg.cymeza.voicechat.nerv.TaskListener
        public final void OnProgress(int seq, byte state, long done, long total) {
            NervController.this.getClass();
            synchronized (NervController.this.seqTaskSets) {
                Set<DownloadRequest> set = NervController.this.seqTaskSets.get(seq);
                if (set != null) {
                    for (DownloadRequest downloadRequest : set) {
                        DownloadRequest.Callback downloadCallback = downloadRequest.callback;
                        if (downloadCallback != null) {
                            // Requests with a callback must be TaskImpl instances or the cast
                            // throws. Their task info is refreshed before the request's listener
                            // gets the progress.
                            TaskImpl task = (TaskImpl) downloadRequest;
                            task.mTaskInfo = downloadRequest.getTaskInfo();
                            TaskEventListener listener = task.mRequest.listener;
                            if (listener != null) {
                                listener.OnProgress(task, state, done, total);
                            }
                        }
                    }
                }
            }
        }

        @Override // sg.cymeza.voicechat.nerv.TaskListener
        public final void OnStart(int i) {
            NervController.this.getClass();
            synchronized (NervController.this.seqTaskSets) {
                Set<DownloadRequest> set = NervController.this.seqTaskSets.get(i);
                if (set != null) {
                    for (DownloadRequest downloadRequest : set) {
                        DownloadRequest.Callback downloadCallback = downloadRequest.callback;
                        if (downloadCallback != null) {
                            TaskInfo taskInfo = downloadRequest.getTaskInfo();
                            TaskImpl task = (TaskImpl) downloadRequest;
                            // As in OnProgress, task info is refreshed before OnStart reaches the
                            // request's listener.
                            task.mTaskInfo = taskInfo;
                            TaskEventListener listener = task.mRequest.listener;
                            if (listener != null) {
                                listener.OnStart(task);
                            }
                        }
                    }
                }
            }
        }

        @Override // sg.cymeza.voicechat.nerv.TaskListener
        public final void OnStatistics(int i, HashMap<Integer, String> hashMap) {
            NervController.this.getClass();
            synchronized (NervController.this.seqTaskSets) {
                Set<DownloadRequest> set = NervController.this.seqTaskSets.get(i);
                if (set != null) {
                    for (DownloadRequest downloadRequest : set) {
                        DownloadRequest.Callback downloadCallback = downloadRequest.callback;
                        if (downloadCallback != null) {
                            // Every request with a callback receives the same statistics map, and
                            // the set stays registered afterwards.
                            downloadCallback.onStatistics(hashMap);
                        }
                    }
                }
            }
        }
    }
}
