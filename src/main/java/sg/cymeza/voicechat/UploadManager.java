/*
 * Submits a file upload as a task to the Titan SDK client and relays its events to the main
 * thread. upload fills a request with the user's display id, the SHORT_VIDEO type, the biz type,
 * the path and a CallbackDispatcher wrapping the caller's listener, then submits and starts it.
 * Each task event is posted to the main-thread handler. There it goes first to the per-call
 * listener and then to the static app-wide callback. Progress is the only event that reaches the
 * per-call listener alone.
 */
package sg.cymeza.voicechat;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;


import java.util.Map;

import sg.cymeza.voicechat.titan.nerv.task.Task;
import sg.cymeza.voicechat.titan.nerv.task.TaskImpl;
import sg.cymeza.voicechat.titan.nerv.task.UploadType;

public final class UploadManager {
  public static final class SingletonHolder {
    public static final UploadManager INSTANCE;

    static {
      INSTANCE = new UploadManager();
      // mainHandler is set only for this singleton instance; an UploadManager built with the
      // public constructor leaves it null, so uploads should go through getInstance().
      INSTANCE.mainHandler = new Handler(Looper.getMainLooper());
    }
  }

  public Handler mainHandler;

  /** App-wide observer told of every upload's start, statistics and outcome (set at start). */
  public static volatile TaskEventListener callback;

  public static UploadManager getInstance() {
    return SingletonHolder.INSTANCE;
  }

  // Forwards every task callback to the main thread
  public final class CallbackDispatcher implements TaskEventListener {
    /**
     * Per-upload listener. It may be null, which each relay checks before calling it.
     */
    public final TaskEventListener listener;

    public CallbackDispatcher(TaskEventListener taskListener) {
      this.listener = taskListener;
    }

    @Override
    public final void OnCompleted(final Task task) {
      mainHandler.post(new Runnable() {
        @Override
        public final void run() {
          TaskEventListener listener = CallbackDispatcher.this.listener;
          if (listener != null) {
            listener.OnCompleted(task);
          }
          // The volatile field is read when the runnable runs, not when it is posted, so it picks
          // up any observer set in between.
          TaskEventListener observer = UploadManager.callback;
          if (observer != null) {
            observer.OnCompleted(task);
          }
        }
      });
    }

    @Override
    public final void OnError(final Task task, final int errorCode) {
      mainHandler.post(new Runnable() {
        @Override
        public final void run() {
          TaskEventListener listener = CallbackDispatcher.this.listener;
          if (listener != null) {
            listener.OnError(task, errorCode);
          }
          TaskEventListener observer = UploadManager.callback;
          if (observer != null) {
            observer.OnError(task, errorCode);
          }
        }
      });
    }

    @Override
    public final void OnProgress(final Task task,
                                 final byte b, final long current,
                                 final long total) {
      // Progress is relayed only to the per-upload listener, never to the app-wide callback.
      mainHandler.post(new Runnable() {
        @Override
        public final void run() {
          TaskEventListener listener = CallbackDispatcher.this.listener;
          if (listener != null) {
            listener.OnProgress(task, b, current, total);
          }
        }
      });
    }

    @Override
    public final void OnStart(final Task task) {
      task.toString();
      mainHandler.post(new Runnable() {
        @Override
        public final void run() {
          TaskEventListener listener = CallbackDispatcher.this.listener;
          if (listener != null) {
            listener.OnStart(task);
          }
          TaskEventListener observer = UploadManager.callback;
          if (observer != null) {
            observer.OnStart(task);
          }
        }
      });
    }

    @Override
    public final void OnStatistics(final Task task,
                                   final Map<Integer, String> map) {
      mainHandler.post(new Runnable() {
        @Override
        public final void run() {
          TaskEventListener listener = CallbackDispatcher.this.listener;
          if (listener != null) {
            listener.OnStatistics(task, map);
          }
          TaskEventListener observer = UploadManager.callback;
          if (observer != null) {
            observer.OnStatistics(task, map);
          }
        }
      });
    }
  }

  public UploadManager() {
  }

  public final void upload(String filePath, int bizType, TaskEventListener taskListener) {
    // A missing display id is sent as an empty value instead of null.
    String myDisplayId = UserInfoHelper.getUserDisplayId();
    if (myDisplayId == null) {
      myDisplayId = "";
    }

    DownloadRequest3.Builder builder = new DownloadRequest3.Impl();
    DownloadRequest3.Options extra = new DownloadRequest3.Options();
    extra.name = "";
    extra.value = myDisplayId;
    DownloadRequest3 request = builder.request;
    request.downloadType = null;
    request.uploadType = null;
    UploadType type = request.uploadType = UploadType.SHORT_VIDEO;
    request.extra = extra;
    request.bizType = bizType;
    request.filePath = filePath;

    // Wrapping the caller's listener means every callback from the SDK lands on the main thread.
    CallbackDispatcher dispatcher = new CallbackDispatcher(taskListener);
    request.listener = dispatcher;
    if (type == null) {
      throw new IllegalArgumentException("Task must specify download/upload type, call download/upload/downloadxxx/uploadxxx first");
    }
    // An empty or null path is rejected before anything is submitted to the SDK client.
    if (TextUtils.isEmpty(filePath)) {
      throw new IllegalArgumentException("Upload task must specify filePath");
    }
    TaskImpl task = (TaskImpl) TitanSdkHost.Holder.INSTANCE.nervClient.submitTask(request);
    // submitTask only registers the request; start() is what begins the upload.
    task.start();
  }
}
