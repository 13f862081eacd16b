/*
 * Downloads videos one at a time from a queue of payloads; a newly requested URL moves to the
 * front and preempts the running download. requestLoad and onDownloadFinished change the queue
 * under lock and call startNextDownload. That method starts a task for the queue head, cancels the
 * previously started task, and reports progress, the file and errors to the payload's callback. A
 * failed download is re-requested through requestLoad, tracked by a per-URL RetryState in
 * retryCounts, until the URL finishes or runs out of attempts.
 */
package sg.cymeza.voicechat;

import android.os.RemoteException;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;

import sg.cymeza.voicechat.titan.nerv.task.DownloadType;
import sg.cymeza.voicechat.titan.nerv.task.Task;
import sg.cymeza.voicechat.titan.nerv.task.TaskImpl;

public final class VideoDownloadManager {

  public static volatile VideoDownloadManager instance;

  public final Object lock = new Object();
  public final LinkedList<UploadPayload> queue = new LinkedList<>();
  public final HashMap<String, RetryState> retryCounts = new HashMap<>();

  // 当前正在下载的任务
  public String currentKey;
  public NervTask currentTask;
  // 是否有插队的优先任务
  public boolean priorityPending;
  // 是否在下载中
  public boolean downloading;

  /**
   * Double-checked locking on the volatile instance creates the manager once, even when first
   * calls arrive concurrently.
   */
  public static VideoDownloadManager getInstance() {
    if (instance == null) {
      synchronized (VideoDownloadManager.class) {
        if (instance == null) {
          instance = new VideoDownloadManager();
        }
      }
    }

    return instance;
  }

  public void requestLoad(UploadPayload payload) {
    LogFacade.debug("ImVideosNerv", "Request ImVideo Load");
    synchronized (lock) {
      // A request for the URL already at the head is ignored, so the head download is neither
      // restarted nor reordered.
      if (queue.size() > 0 && TextUtils.equals(payload.url, queue.getFirst().url)) {
        //同一个Video，不需要重复下载
        return;
      }

      // 如果video已经在队列里了，则把他移到最前面（优先处理）
      UploadPayload found = null;
      for (UploadPayload request : queue) {
        if (TextUtils.equals(payload.url, request.url)) {
          found = request;
          break;
        }
      }

      // Removing the earlier entry keeps each URL in the queue at most once before it is put at
      // the front.
      if (found != null) {
        queue.remove(found);
      }
      queue.addFirst(payload);
      // priorityPending stops onDownloadFinished from starting another item until the download for
      // the current key completes.
      priorityPending = true;
      startNextDownload();
    }
  }

  public void startNextDownload() {
    if (downloading) return;
    if (queue.size() > 0) {
      // 取出队列的第一个
      UploadPayload first = queue.getFirst();
      NervTask nervTask = new NervTask(first.url, first.title, 2, DownloadType.SHORT_VIDEO,
          new TransferListener2() {
            @Override
            public void onBytes(long length) {
            }

            @Override
            public void onStatus(int status) {
              // RemoteException from the callback is swallowed here and in the other hooks, so a
              // failed remote call does not interrupt the download flow.
              LogFacade.info("ImVideosNerv", "onProcess()");
              MediaServiceCallback callback = first.payload;
              if (callback != null) {
                try {
                  callback.onProgress(status);
                } catch (RemoteException e) {
                }
              }
            }

            @Override
            public void onFile(File file) {
              MediaServiceCallback callback = first.payload;
              if (callback != null) {
                try {
                  callback.onFileReady(file);
                } catch (RemoteException e) {
                }
              }

              onDownloadFinished(VideoDownloadManager.this, first);
            }

            // The finished download is handled in onFile, which calls onDownloadFinished; this
            // hook only invokes the callback's onStart.
            @Override
            public void onFinished() {
              MediaServiceCallback callback = first.payload;
              if (callback != null) {
                try {
                  callback.onStart();
                } catch (RemoteException e) {
                }
              }
            }

            @Override
            public void onError(int code) {
              // Error 2004 is dropped entirely: there is no callback and no retry, and
              // onDownloadFinished is not called, so the payload stays queued.
              if (code == 2004) {
                return;
              }
              synchronized (lock) {
              RetryState state = retryCounts.get(first.url);
              // Codes 2006 and 2002 skip retrying and go straight to reporting.
              if (state != null
                  && code != 2006 && code != 2002) {
                //计算延时
                long delay = (state.retryCount + 1) * (state.retryCount + 2) * 1000;
                if (delay > 10 * 1000) {
                  delay = 10 * 1000;
                }

                // A retry needs fewer than six earlier retries and needs the elapsed time since
                // the first attempt plus the delay to stay under 120000 ms. The delay only enters
                // this check, and requestLoad runs at once. For example, 115 s elapsed plus a 6000
                // ms delay gives 121000, so the error is reported instead.
                if (state.retryCount < 6 && (System.currentTimeMillis() - state.firstAttemptTime
                    + delay) < 120000L) {
                  //发起重试
                  state.retryCount++;
                  synchronized (lock) {
                    // Removing first before requestLoad keeps the same-head check from ignoring
                    // the retry, so the payload goes back to the front and restarts.
                    queue.remove(first);
                  }
                  requestLoad(first);
                  return;
                }
              }
              }

              MediaServiceCallback callback = first.payload;
              if (callback != null) {
                try {
                  // Code 3011 is reported to the callback as 404; all other codes pass through
                  // unchanged.
                  callback.onError(code == 3011 ? 404 : code);
                } catch (RemoteException e) {
                }
              }

              onDownloadFinished(VideoDownloadManager.this, first);
            }
          }, -1L, priorityPending);

      // Only a task marked started is cancelled; the preempted payload remains in the queue and
      // restarts when it reaches the head again.
      if (currentTask != null && currentTask.started) {
        currentTask.cancel();
      }

      Task task = nervTask.task;
      // Priority requests were built at HIGH priority above; others keep the default.
      nervTask.started = true;
      ((TaskImpl) task).start();

      currentKey = first.url;
      currentTask = nervTask;
      // A RetryState is created only the first time a URL starts, so firstAttemptTime measures
      // from that start across retries and preemptions.
      if (!retryCounts.containsKey(first.url)) {
        retryCounts.put(first.url, new RetryState());
      }
    } else {
      currentKey = "";
      currentTask = null;
    }
  }

  public static void onDownloadFinished(VideoDownloadManager manager, UploadPayload payload) {
    LogFacade.debug("ImVideosNerv", "ImVideo Download Finish");
    synchronized (manager.lock) {
      manager.queue.remove(payload);
      manager.retryCounts.remove(payload.url);

      // Only finishing the URL of the current task clears priorityPending; finishing any other
      // payload leaves the flag as it is.
      if (TextUtils.equals(manager.currentKey, payload.url)) {
        // 当前任务已完成，清除优先标记
        manager.priorityPending = false;
      }

      // While a priority request is pending, finishing some other payload does not start the next
      // download.
      if (!manager.priorityPending) {
        manager.startNextDownload();
      }
    }
  }

  public final class RetryState {
    /**
     * 首次下载时间
     */
    public final long firstAttemptTime;

    /**
     * Number of retries already issued for this URL, compared against six in onError.
     */
    public int retryCount;

    public RetryState() {
      firstAttemptTime = System.currentTimeMillis();
    }
  }
}
