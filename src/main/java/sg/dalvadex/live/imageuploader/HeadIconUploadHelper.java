/*
 * Queues avatar image uploads and runs them one at a time. addTask appends a HeadIconTask and
 * calls nextUpload only when the queue was empty; nextUpload checks the head task and calls
 * doUpload. Each finished upload ends in notifySucced or notifyFailed, which, on the main thread,
 * remove the queue head, tell every registered listener and start the next task. A failed attempt
 * goes through failed, which allows one retry on a second service type before giving up. Tasks
 * marked setHead also write the new URLs into the user profile through setHeadUrl before success
 * is reported. While tasks are queued, a receiver for the logout and kick-off broadcasts is
 * registered, and it invalidates set-head tasks.
 */
package sg.dalvadex.live.imageuploader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.SparseArray;

import com.yy.iheima.outlets.YYServiceUnboundException;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import sg.cymeza.voicechat.AppContext2;
import sg.cymeza.voicechat.AppUtils;
import sg.cymeza.voicechat.CallbackHandler2;
import sg.cymeza.voicechat.FollowDbUtils;
import sg.cymeza.voicechat.HttpUploadStatCollector;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.LoginStateManager;
import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.ResultListener10;
import sg.cymeza.voicechat.ServiceGlobals;
import sg.cymeza.voicechat.StatManager2;
import sg.cymeza.voicechat.ToastUtils;
import sg.cymeza.voicechat.UrlUtils2;
import sg.cymeza.voicechat.UserInfoHelper;
import sg.cymeza.voicechat.UserReportManager2;

public class HeadIconUploadHelper {

    /**
     * Attempts per task. The first attempt runs with retryTimes == COUNT and one retry follows, so
     * a value of 2 gives each task at most two uploads.
     */
    private static final int COUNT = 2;
    private static final String TAG = "HeadIconUploadHelper";

    private static HeadIconUploadHelper sInstance;

    private Handler mUiHandler = new Handler(Looper.getMainLooper());
    /**
     * Next id handed out by genTaskId, starting at 1.
     */
    private int taskid = 1;
    /**
     * Remaining attempts for the task at the queue head. One counter serves every task because the
     * queue uploads one task at a time; nextUpload resets it for each new task and failed
     * decrements it.
     */
    private int retryTimes = COUNT;


    /**
     * Kept free of duplicates by addListener. Notifications iterate over a copy, so a listener can
     * remove itself during a callback.
     */
    private List<IHeadIconUploadListener> mListeners = new ArrayList<>();
    /**
     * FIFO queue. The head is the task being uploaded, and it stays queued until notifySucced or
     * notifyFailed polls it.
     */
    private LinkedList<HeadIconTask> tasks = new LinkedList<>();
    /**
     * True while mWatchLogOut is registered. It keeps registWatchLogout from registering twice and
     * unregistWatchLogout from unregistering a receiver that is not registered.
     */
    private boolean regidetWatchLogout;

    /**
     * On either logout action, passes -1 as the excluded id, so every queued set-head task is
     * invalidated. A task already uploading is reported as failed once its upload returns, instead
     * of being applied.
     */
    private BroadcastReceiver mWatchLogOut = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ((intent != null) && (intent.getAction() != null)) {
                String action = intent.getAction();
                if ((action.equals("sg.cymeza.voicechat.action.LOCAL_LOGOUT"))
                        || (action.equals("sg.cymeza.voicechat.action.KICKOFF"))) {
                    HeadIconUploadHelper.forwardInValidBefore(HeadIconUploadHelper.this);
                }
            }
        }
    };

    private HeadIconUploadHelper(){
    }

    /**
     * Lazily creates the single instance. The method is synchronized so concurrent first calls
     * share one object.
     */
    public static final synchronized HeadIconUploadHelper getsInstance(){
        if(null == sInstance){
            sInstance = new HeadIconUploadHelper();
        }
        return sInstance;
    }

    /**
     * Returns true only when the listener is non-null and was not yet registered.
     */
    public boolean addListener(IHeadIconUploadListener l) {
        if (l == null) {
            return false;
        }
        if (!mListeners.contains(l)) {
            mListeners.add(l);
            return true;
        }
        return false;
    }

    /**
     * A set-head task invalidates the set-head tasks already queued, so only the newest one
     * changes the avatar. A size of 1 after offer means the queue was idle, so the upload starts
     * at once; otherwise the task waits for the current one. registWatchLogout runs on every call,
     * but its flag makes repeat calls do nothing.
     */
    public void addTask(HeadIconTask task) {
        if (task == null) {
            return;
        }
        if (task.setHead) {
            inValidBefore(task.id);
        }
        tasks.offer(task);
        LogFacade.info(TAG, "addTask:" + task.toString());
        if (tasks.size() == 1) {
            nextUpload();
        }
        registWatchLogout();
    }

    /**
     * 上传头像文件
     *
     * @param task
     */
    private void doUpload(final HeadIconTask task) {
        LogFacade.info(TAG, "doUpload:" + task.toString());
        // A task without a cookie takes the bytes from UserInfoHelper.getAvatarBytes(). If the
        // cookie is still null, or the file is missing or empty, the task fails with code 9 and no
        // upload is made.
        if (task.cookie == null) {
            try {
                if (false) {
                    throw (YYServiceUnboundException) null;
                }
                task.cookie = UserInfoHelper.getAvatarBytes();
            } catch (YYServiceUnboundException e) {
                ;
            }
        }
        if (task.cookie == null) {
            notifyFailed(task, 9);
            return;
        }
        final File imgFile = new File(task.path);
        if ((!imgFile.exists()) || (imgFile.length() <= 0L)) {
            notifyFailed(task, 9);
            return;
        }
        // Failures of a valid task go to failed for a possible retry. A task invalidated while
        // uploading is failed with -1 at once.
        CallbackHandler2 uploadListener = new CallbackHandler2() {
            @Override
            public void onFailure(int paramAnonymousInt, String paramAnonymousString,
                                  Throwable paramAnonymousThrowable) {
                LogFacade.error(HeadIconUploadHelper.getTag(), "upload headicon error:" + paramAnonymousInt
                        + ", result:" + paramAnonymousString + ", t:" + paramAnonymousThrowable);
                if (!task.valid) {
                    HeadIconUploadHelper.forwardNotifyFailed(HeadIconUploadHelper.this, task, -1);
                    return;
                }
                HeadIconUploadHelper.forwardFailed(HeadIconUploadHelper.this, task, paramAnonymousInt);
            }

            @Override
            public void onProgress(int paramAnonymousInt1, int paramAnonymousInt2) {
            }

            @Override
            public void onSuccess(int paramAnonymousInt, String paramAnonymousString) {
                LogFacade.info("filesdkimg", "uploadHeadIconWithThumb result=" + paramAnonymousString);
                LogFacade.info(HeadIconUploadHelper.getTag(), "upload headicon res:" + paramAnonymousInt + ", result:" + paramAnonymousString);

                // Entries 1, 2 and 3 of the parsed reply must all be present. Otherwise the reply
                // counts as a failed attempt with code 8 and may be retried. Entry 4 is passed on
                // even when absent.
                SparseArray<String> parsedResult = UrlUtils2.parseImageUrls(
                        paramAnonymousString);
                if ((parsedResult.get(2) == null)
                        || (parsedResult.get(3) == null)
                        || (parsedResult.get(1) == null)) {
                    HeadIconUploadHelper.forwardFailed(HeadIconUploadHelper.this, task, 8);
                    return;
                }
                // Upload statistics are closed and the success reported before the validity check,
                // so an invalidated task still counts here as a successful upload.
                HttpUploadStatCollector.unregister(imgFile.getAbsolutePath());
                AppUtils.reportError("uploadHeadIconWithThumb." + task.tag);
                if (!task.valid) {
                    HeadIconUploadHelper.forwardNotifyFailed(HeadIconUploadHelper.this, task, -1);
                    return;
                }
                // Whether the profile is updated is read from setHead when the reply arrives, not
                // when the upload started. Entries are passed by position as 1, 3, 2, 4 into
                // rawFirst, rawTwo, rawThree and avatarWebP. Plain uploads report success at once
                // with notifyHeadChanged false.
                if(task.setHead) {
                    HeadIconUploadHelper.forwardSetHeadUrl(HeadIconUploadHelper.this, task, parsedResult.get(1),
                            parsedResult.get(3),
                            parsedResult.get(2), parsedResult.get(4));
                    return;
                }
                HeadIconUploadHelper.forwardNotifySucced(HeadIconUploadHelper.this, task, parsedResult.get(1), parsedResult.get(3),
                        parsedResult.get(2), parsedResult.get(4), false);
            }
        };

        // Adapts ImageUploadRequest.Listener to the handler above, so every outcome goes through
        // one handler.
        ImageUploadRequest.Listener listener = new ImageUploadRequest.Listener() {
            @Override
            public void onSuccess(int statusCode, String result) {
                uploadListener.onSuccess(statusCode, result);
            }

            @Override
            public void onFailure(int errorCode, String result, Throwable throwable) {
                uploadListener.onFailure(errorCode, result, throwable);
            }

            @Override
            public void onProgress(int bytesWritten, int totalBytes) {
                uploadListener.onProgress(bytesWritten, totalBytes);
            }
        };

        HttpUploadStatCollector.register(3, AppContext2.getContext(), task.path);
        // The first attempt (retryTimes == COUNT) uses the task's forced type, or 2. The retry
        // uses the forced backup type, or 4. A forced type of 0 or below, the default, selects 2
        // and 4. Example: after setForceServiceType(3, 1), the task uploads with type 3 and, after
        // one failure, with type 1.
        int forceServiceType;
        if(task.getForceServiceType() > 0){
            if(retryTimes == COUNT){
                forceServiceType = task.getForceServiceType();
            }else {
                forceServiceType = task.getForceServiceTypeBackup();
            }
        }else {
            if(retryTimes == COUNT){
                forceServiceType = 2;
            }else {
                forceServiceType = 4;
            }
        }
        LogFacade.debug(TAG, "doUpload() serviceType：" + forceServiceType);
        ImageUploadRequest request = new ImageUploadRequest(
                forceServiceType,
                imgFile,
                task.cookie,
                0,
                true,
                null,
                listener
        );
        ImageUploadManager.getInstance().upload(request);
    }

    /**
     * 处理上传失败
     *
     * @param task
     */
    private void failed(int errorCode, HeadIconTask task) {
        // At zero remaining attempts the failure is final. Upload statistics are unregistered, and
        // a custom event with the error code and task tag is reported when the stat manager is
        // available; errors from it are ignored. Every listener is then told. Otherwise the same
        // task is uploaded again, and doUpload now picks the backup type because retryTimes no
        // longer equals COUNT.
        retryTimes--;
        if (retryTimes <= 0) {
            HttpUploadStatCollector.unregister(task.path);
            String mt = "uploadHeadIconWithThumb." + task.tag;
            try {
                StatManager2 sm = ServiceGlobals.getSnsManager();
                if (sm != null) {
                    sm.reportCustomEvent(1, 2, 0, errorCode, mt);
                }
            } catch (RemoteException e) {
            } catch (YYServiceUnboundException e) {
            }
            notifyFailed(task, errorCode);
            return;
        }
        doUpload(task);
    }

    /**
     * 除指定任务外，其余设置头像的任务全部失效
     *
     * @param targid
     */
    private void inValidBefore(int targid) {
        // Iterates a copy of the queue and marks invalid every set-head task whose id differs from
        // targid, including the one uploading. These tasks stay queued and fail with -1 when
        // nextUpload or the upload result reaches them.
        LinkedList<HeadIconTask> copy = new LinkedList<HeadIconTask>(tasks);
        for (HeadIconTask head : copy) {
            if ((head != null)
                    && (head.id != targid)
                    && (head.setHead)) {
                head.valid = false;
            }
        }
    }

    /**
     * 获取任务id
     */
    public final synchronized int genTaskId() {
        return taskid++;
    }

    /**
     * Starts the head task without removing it. An invalid head fails with -1 and an empty path
     * with 9. Because notifyFailed polls the head and calls nextUpload again, such tasks are
     * skipped one after another. retryTimes is reset before each new task.
     */
    private void nextUpload() {
        if (tasks.isEmpty()) {
            return;
        }
        final HeadIconTask task = tasks.peek();
        if (task == null) {
            return;
        }

        LogFacade.info(TAG, "nextUpload:" + task.toString());

        if (!task.valid) {
            notifyFailed(task, -1);
            return;
        }

        if (TextUtils.isEmpty(task.path)) {
            notifyFailed(task, 9);
            return;
        }
        retryTimes = COUNT;
        doUpload(task);
    }

    /**
     * 全体通知失败
     * @param task
     * @param errorCode
     */
    private void notifyFailed(final HeadIconTask task, final int errorCode) {
        // The work is posted to the main looper, so queue removal and listener calls happen on one
        // thread. The toast appears only for valid tasks that keep notifyFailToast. The poll
        // removes the head, which is the task being reported. The receiver is removed once the
        // queue drains.
        LogFacade.error(TAG, "notifyFailed:" + task.toString());
        mUiHandler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        if (task.valid) {
                            if(task.isNotifyFailToast()) {
                                ToastUtils.showToastByResId(R.string.aj2, 0);
                            }
                        }
                        if (!tasks.isEmpty()) {
                            tasks.poll();
                        }
                        ArrayList<IHeadIconUploadListener> copy = new ArrayList<IHeadIconUploadListener>(mListeners);
                        for(IHeadIconUploadListener l : copy){
                            l.onUploadFailed(task.id, errorCode);
                        }
                        HeadIconUploadHelper.forwardNextUpload(HeadIconUploadHelper.this);
                        if (tasks.isEmpty()) {
                            HeadIconUploadHelper.forwardUnregistWatchLogout(HeadIconUploadHelper.this);
                        }
                    }
                }
        );
    }

    /**
     * 全体通知成功
     */
    private void notifySucced(final HeadIconTask task,
                              final String rawFirst,
                              final String rawTwo,
                              final String rawThree,
                              final String avatarWebP, final boolean notifyHeadChanged) {
        // Same main-thread sequence as notifyFailed, without the toast: remove the head, notify a
        // copy of the listeners, start the next task, and unregister the receiver when the queue
        // is empty.
        LogFacade.info(TAG, "notifySucced:" + task.toString());
        mUiHandler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        if (!tasks.isEmpty()) {
                            tasks.poll();
                        }
                        ArrayList<IHeadIconUploadListener> copy = new ArrayList<IHeadIconUploadListener>(mListeners);
                        for(IHeadIconUploadListener l : copy){
                            l.onUploadSuccess(task.id, rawFirst, rawTwo, rawThree, avatarWebP, notifyHeadChanged);
                        }
                        HeadIconUploadHelper.forwardNextUpload(HeadIconUploadHelper.this);
                        if (tasks.isEmpty()) {
                            HeadIconUploadHelper.forwardUnregistWatchLogout(HeadIconUploadHelper.this);
                        }
                    }
                }
        );
    }

    /**
     * Registered with a permission string, so only senders holding that permission reach
     * mWatchLogOut.
     */
    private void registWatchLogout() {
        if (regidetWatchLogout) {
            return;
        }
        regidetWatchLogout = true;
        IntentFilter filter = new IntentFilter();
        filter.addAction("sg.cymeza.voicechat.action.LOCAL_LOGOUT");
        filter.addAction("sg.cymeza.voicechat.action.KICKOFF");
        AppContext2.getContext()
                .registerReceiver(
                        mWatchLogOut,
                        filter,
                        "sg.cymeza.voicechat.permission.PERMISSION_SAFE_BROADCAST",
                        null);
    }

    public boolean removeListener(IHeadIconUploadListener l) {
        if (l == null) {
            return false;
        }
        return mListeners.remove(l);
    }

    /**
     * Changes setHead on the queued task with this id and returns whether such a task was found.
     * Turning it on invalidates every other queued set-head task. gender is only logged. Changing
     * the uploading head still takes effect, because onSuccess reads setHead when the reply
     * arrives.
     */
    public boolean setSetHeadIcon(int id, boolean setHeadIcon, String gender) {
        boolean result = false;
        LinkedList<HeadIconTask> copy = new LinkedList<HeadIconTask>(tasks);
        for (HeadIconTask task : copy) {
            if (task.id != id) {
                continue;
            }
            task.setHead = setHeadIcon;
            result = true;
            if (setHeadIcon) {
                inValidBefore(id);
            }
            break;
        }
        LogFacade.info(TAG, "setSetHeadIcon:" + "id=" + id + ",setHeadIcon=" + setHeadIcon
                + ",gender=" + gender + ", result=" + result);
        return result;
    }

    /**
     * 修改头像
     */
    private void setHeadUrl(final HeadIconTask task,
                            final String rawFirst,
                            final String rawTwo,
                            final String rawThree,
                            final String avatarWebP) {
        // Visitors cannot update the profile, so the task fails with 9 before any request.
        LogFacade.info(TAG, "setHeadUrl:" + task.toString());
        if (LoginStateManager.Holder.INSTANCE.isVisitor()) {
            notifyFailed(task, 9);
            return;
        }

        // Profile fields sent: data1 gets rawThree, data5 gets rawTwo, and data2 gets a JSON built
        // from gender and rawFirst.
        HashMap<String, String> userInfo = new HashMap<String, String>();
        userInfo.put("data1", rawThree);
        userInfo.put("data5", rawTwo);

        // An empty gender, or "2", is replaced by the value of
        // UserInfoHelper.getSessionNickname(). If that leaves it empty, "2" is used when building
        // the JSON.
        if (TextUtils.isEmpty(task.gender) || task.gender.equals("2")) {
            try {
                if (false) {
                    throw (YYServiceUnboundException) null;
                }
                task.gender = UserInfoHelper.getSessionNickname();
            } catch (YYServiceUnboundException e) {
            }
        }
        String json = FollowDbUtils.composeGenderAvatarJson(
                TextUtils.isEmpty(task.gender) ? "2" : task.gender,
                rawFirst);
        userInfo.put("data2", json);

        HashMap<String, String> extMap = new HashMap<String, String>();
        LogFacade.debug(TAG, "taskId:" + task.getId() + ", extMap:" + extMap);

        try {
            if (false) {
                throw (YYServiceUnboundException) null;
            }
            // The profile update decides the outcome. On failure the task fails with 9. On
            // success, listeners get notifyHeadChanged true; since notifySucced only posts, the
            // cache update and broadcast below may run before listeners do. The broadcast is
            // limited to this app's package and carries rawThree, rawTwo and rawFirst as key_url,
            // key_url_mid and key_url_big.
            ResultListener10 listener = new ResultListener10() {
                @Override
                public void onOpFailed(int errCode) {
                    HeadIconUploadHelper.forwardNotifyFailed(HeadIconUploadHelper.this, task, 9);
                }

                @Override
                public void onOpSuccess() {
                    HeadIconUploadHelper.forwardNotifySucced(HeadIconUploadHelper.this, task, rawFirst, rawTwo, rawThree, avatarWebP, true);
                    try {
                        if (false) {
                            throw (YYServiceUnboundException) null;
                        }
                        UserInfoHelper.setAvatarUrls(rawThree, rawTwo, rawFirst);

                        Intent intent = new Intent("sg.cymeza.voicechat.action.ACTION_AVATAR_URL_CHANGE");
                        intent.putExtra("key_url", rawThree);
                        intent.putExtra("key_url_mid", rawTwo);
                        intent.putExtra("key_url_big", rawFirst);

                        Context context = AppContext2.getContext();
                        intent.setPackage(context.getPackageName());
                        context.sendBroadcast(intent);
                    } catch (YYServiceUnboundException e) {
                        ;
                    }

                }

                @Override
                public IBinder asBinder() {
                    return null;
                }
            };
            UserReportManager2.updateUserInfo(userInfo, extMap, listener);
        } catch (YYServiceUnboundException e) {
            notifyFailed(task, 9);
        }
    }

    /**
     * The flag is cleared before unregistering and exceptions are ignored, so a failed unregister
     * is not retried.
     */
    private void unregistWatchLogout() {
        if (regidetWatchLogout) {
            regidetWatchLogout = false;
            try {
                AppContext2.getContext().unregisterReceiver(mWatchLogOut);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Called on the main thread by notifySucced and notifyFailed. reason is -1 for invalidated
     * tasks, 9 for a missing cookie, file or path, a visitor or a failed profile update, 8 for an
     * incomplete reply, or the uploader's error code. onUploadSuccess gets parsed reply entries 1,
     * 3, 2 and 4 in that order. profileNotify is true only after a profile update.
     */
    public interface IHeadIconUploadListener {
        void onUploadFailed(int id, int reason);

        void onUploadSuccess(int id, String bigUrl, String midUrl, String smUrl, String url, boolean profileNotify);

    }

    /**
     * One upload job. Its package-visible fields are changed by the helper: valid is cleared by
     * invalidation, cookie is filled in lazily, and gender may be replaced in setHeadUrl.
     */
    public static class HeadIconTask {

        int id;
        String tag;
        String path;
        boolean valid = true;
        boolean setHead;
        String gender;
        String eventSetHead;
        byte[] cookie;
        /**
         * 0 by default, which makes doUpload use service types 2 then 4.
         */
        private int forceServiceType;
        private int forceServiceTypeBackup;
        private boolean notifyFailToast = true;

        public HeadIconTask(int id, String tag, String path, byte[] cookie,boolean setHead,String gender,String eventSetHead) {
            this.id = id;
            this.tag = tag;
            this.path = path;
            this.cookie = cookie;
            this.setHead = setHead;
            this.gender = gender;
            this.eventSetHead = eventSetHead;
        }

        public int getForceServiceType() {
            return forceServiceType;
        }

        public int getForceServiceTypeBackup() {
            return forceServiceTypeBackup;
        }

        public int getId() {
            return id;
        }

        public boolean isNotifyFailToast() {
            return notifyFailToast;
        }

        /**
         * Sets the first-attempt and retry service types. They are used only when forceServiceType
         * is above 0.
         */
        public void setForceServiceType(int forceServiceType, int backup) {
            this.forceServiceType = forceServiceType;
            this.forceServiceTypeBackup = backup;
        }

        public void setNotifyFailToast(boolean notifyFailToast) {
            this.notifyFailToast = notifyFailToast;
        }

        @Override
        public String toString() {
            // Logs only the cookie length, not its bytes.
            return "HeadIconTask{" +
                    "id=" + id +
                    ", tag='" + tag + '\'' +
                    ", path='" + path + '\'' +
                    ", valid=" + valid +
                    ", setHead=" + setHead +
                    ", gender='" + gender + '\'' +
                    ", eventSetHead='" + eventSetHead + '\'' +
                    ", cookie=" + (cookie == null ? "null" : "byte[" + cookie.length + "]") +
                    ", forceServiceType=" + forceServiceType +
                    ", forceServiceTypeBackup=" + forceServiceTypeBackup +
                    '}';
        }
    }


    /**
     * Static entry points that run the private instance methods on the given helper. The anonymous
     * callbacks above call them.
     */
    public static void forwardNotifySucced(HeadIconUploadHelper hiuh, HeadIconUploadHelper.HeadIconTask task, String bigUrl, String midUrl, String smUrl, String url, boolean profileNotify){
        hiuh.notifySucced(task, bigUrl, midUrl, smUrl, url, profileNotify);
    }

    public static void forwardSetHeadUrl(HeadIconUploadHelper hiuh, HeadIconUploadHelper.HeadIconTask task, String bigUrl, String midUrl, String url, String sMurl){
        hiuh.setHeadUrl(task, bigUrl, midUrl, url, sMurl);
    }

    public static void forwardUnregistWatchLogout(HeadIconUploadHelper hiuh){
        hiuh.unregistWatchLogout();
    }

    public static String getTag(){
        return TAG;
    }

    public static void forwardNotifyFailed(HeadIconUploadHelper hiuh, HeadIconUploadHelper.HeadIconTask task, int errcode){
        hiuh.notifyFailed(task, errcode);
    }

    public static void forwardNextUpload(HeadIconUploadHelper hiuh){
        hiuh.nextUpload();
    }

    public static void forwardInValidBefore(HeadIconUploadHelper hiuh){
        hiuh.inValidBefore(-1);
    }

    public static void forwardFailed(HeadIconUploadHelper hiuh, HeadIconUploadHelper.HeadIconTask task,int errCode){
        hiuh.failed(errCode, task);
    }

    /**
     * Both accessors return the live queue and listener list, not copies.
     */
    public static LinkedList getTasks(HeadIconUploadHelper hiuh){
        return hiuh.tasks;
    }

    public static List getListeners(HeadIconUploadHelper hiuh){
        return hiuh.mListeners;
    }
}
