package sg.cymeza.voicechat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import sg.cymeza.voicechat.titan.nerv.task.Task;
import sg.cymeza.voicechat.titan.nerv.task.TaskImpl;

/**
 * The IM chat module's exports (ServiceStaticTable's RoomNavigator). The module's screens are
 * reached by class name, since the module is installed on demand; the services the app and the
 * module hand each other are kept by interface.
 */
public final class RoomNavigatorImpl implements RoomNavigator {
    private static final String TAG = "RoomNavigatorImpl";
    private static final String IM_PACKAGE = "sg.dalvadex.live.imchat.";
    private static final String TIMELINE_ACTIVITY = IM_PACKAGE + "timeline.TimelineActivity";
    private static final String CHAT_HISTORY_FRAGMENT = IM_PACKAGE + "history.ChatHistoryFragment";
    private static final String HOME_CHAT_HISTORY_FRAGMENT = IM_PACKAGE + "history.HomeChatHistoryFragment";

    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();
    private final Map<Long, String> roomStatuses = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean active = true;
    private volatile boolean muted;

    public RoomNavigatorImpl() {
        // The module's chat index (uids to chat ids), which the app asks for by IndexedSet.
        services.put(IndexedSet.class, PaidImHolder.callback);
    }

    @Override
    public void openRoomById(Context context, long roomId, int mode) {
        startTimeline(context, roomId, null, false, mode, null);
    }

    @Override
    public void openRoomWithInfo(Context context, long roomId, Parcelable intent, int index) {
        startTimeline(context, roomId, intent, false, index, null);
    }

    @Override
    public void openRoom(Context context, long roomId, Parcelable intent, boolean isSubscribe, int index) {
        startTimeline(context, roomId, intent, isSubscribe, index, null);
    }

    @Override
    public void openRoomWithOption(Context context, long roomId, Parcelable intent, boolean isSubscribe, Object option, int index) {
        startTimeline(context, roomId, intent, isSubscribe, index, option);
    }

    /** Opens the chat timeline of chatId: the peer's info, whether the video viewer hides, where it was entered from. */
    private void startTimeline(Context context, long chatId, Parcelable userInfo, boolean hideVideoViewer, int enterFrom, Object option) {
        Intent intent = new Intent().setClassName(context, TIMELINE_ACTIVITY);
        intent.putExtra("chat_id", chatId);
        if (userInfo != null) {
            intent.putExtra("key_user_info", userInfo);
        }
        intent.putExtra("hide_video_viewer", hideVideoViewer);
        intent.putExtra("key_enter_from", enterFrom);
        if (option instanceof Integer) {
            intent.putExtra("key_enter_type", (Integer) option);
        } else if (option instanceof Bundle) {
            intent.putExtras((Bundle) option);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogFacade.error(TAG, "openTimeline chatId=" + chatId + " failed: " + e);
        }
    }

    @Override
    public <T extends MediaControl> T getViewModel(Class<T> clazz) {
        return service(clazz);
    }

    /** The owner (e.g. the app's service register) is kept as the clazz service when it is one. */
    @Override
    public <T extends MediaControl> void registerViewModel(Marker2 owner, Class<T> clazz) {
        if (clazz.isInstance(owner)) {
            services.put(clazz, owner);
        }
    }

    @Override
    public <T extends MediaControl> MediaControl getViewModelWithParams(Marker2 owner, Class<T> clazz) {
        registerViewModel(owner, clazz);
        return service(clazz);
    }

    /** Makes clazz from args through its public constructor taking them, and keeps it as the clazz service. */
    @Override
    public <T extends MediaControl> T createViewModel(Class<T> clazz, Object... args) {
        for (Constructor<?> constructor : clazz.getConstructors()) {
            if (constructor.getParameterTypes().length != args.length) {
                continue;
            }
            try {
                T created = clazz.cast(constructor.newInstance(args));
                services.put(clazz, created);
                return created;
            } catch (Exception e) {
                LogFacade.warn(TAG, "createViewModel " + clazz.getName() + " with " + constructor + " failed: " + e);
            }
        }
        return null;
    }

    @Override
    public <T extends MediaControl> MediaControl getOrCreateViewModel(ViewModelStoreOwner owner, Class<T> clazz) {
        T existing = service(clazz);
        if (existing != null) {
            return existing;
        }
        if (ViewModel.class.isAssignableFrom(clazz)) {
            @SuppressWarnings("unchecked")
            Class<? extends ViewModel> modelClass = (Class<? extends ViewModel>) (Class<?>) clazz;
            return (MediaControl) new ViewModelProvider(owner).get(modelClass);
        }
        return null;
    }

    @Override
    public void bindViewModel(FragmentActivity activity, MediaControl viewModel) {
        keep(viewModel);
    }

    @Override
    public void attachViewModel(ViewModelStoreOwner fragment, MediaControl viewModel) {
        keep(viewModel);
    }

    /** Keeps the model as the service of its class and of each MediaControl interface it has. */
    private void keep(MediaControl viewModel) {
        if (viewModel == null) {
            return;
        }
        services.put(viewModel.getClass(), viewModel);
        for (Class<?> type : viewModel.getClass().getInterfaces()) {
            if (MediaControl.class.isAssignableFrom(type)) {
                services.put(type, viewModel);
            }
        }
    }

    /** Closes the IM chat screen in front, if that is the current screen. */
    @Override
    public void dismiss() {
        Activity current = AppContext2.getCurrentActivity();
        if (current != null && current.getClass().getName().equals(TIMELINE_ACTIVITY)) {
            current.finish();
        }
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    /** Whether the module's alerts are on: it is active and not muted (state: the asker, only logged). */
    @Override
    public boolean isEnabled(Object state) {
        LogFacade.debug(TAG, "isEnabled for " + state + " active=" + active + " muted=" + muted);
        return active && !muted;
    }

    @Override
    public SessionProvider2 getStateHolder() {
        Object holder = services.get(SessionProvider2.class);
        return holder instanceof SessionProvider2 ? (SessionProvider2) holder : null;
    }

    /** The message tab's chat list: the lazily loaded home list that the tab's refresh event reaches. */
    @Override
    public Fragment getCurrentFragment() {
        return newImFragment(HOME_CHAT_HISTORY_FRAGMENT);
    }

    /** The chat list a room dialog hosts (the caller adds its key_from_room arguments). */
    @Override
    public Fragment getParentFragment() {
        return newImFragment(CHAT_HISTORY_FRAGMENT);
    }

    private Fragment newImFragment(String className) {
        try {
            return (Fragment) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            LogFacade.error(TAG, "new fragment " + className + " failed: " + e);
            return null;
        }
    }

    /** Asks the user on the current screen; the answer (false when there is no screen or it is cancelled) goes to resultCallback. */
    @Override
    public void confirmAction(Object title, Object content, Function1<? super Boolean, Unit> resultCallback) {
        Activity activity = AppContext2.getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            resultCallback.invoke(false);
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title == null ? null : title.toString())
                .setMessage(content == null ? null : content.toString())
                .setPositiveButton(android.R.string.ok, (dialog, which) -> resultCallback.invoke(true))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> resultCallback.invoke(false))
                .setOnCancelListener(dialog -> resultCallback.invoke(false))
                .show();
    }

    /** Uploads the recorded voice file at path; its url (on the main thread) goes to nameCallback. Failures are only logged. */
    @Override
    public void requestNickname(String oldName, Function1<? super String, Unit> nameCallback) {
        if (TextUtils.isEmpty(oldName)) {
            LogFacade.warn(TAG, "upload voice: no file");
            return;
        }
        UploadManager.SingletonHolder.INSTANCE.upload(oldName, 12, new TaskEventListener() {
            @Override
            public void OnStart(Task task) {
                LogFacade.info(TAG, "upload voice start " + task);
            }

            @Override
            public void OnProgress(Task task, byte state, long done, long total) {
            }

            @Override
            public void OnStatistics(Task task, Map<Integer, String> info) {
            }

            @Override
            public void OnCompleted(Task task) {
                String url = ((TaskImpl) task).mResponse.resolveUrl();
                mainHandler.post(() -> nameCallback.invoke(url));
            }

            @Override
            public void OnError(Task task, int errCode) {
                LogFacade.error(TAG, "upload voice failed code=" + errCode);
            }
        });
    }

    /** Loads the image at imageUrl off the main thread; the placeholder resource (size) stands in when it fails. */
    @Override
    public void loadImage(Context context, String imageUrl, int size, BitmapConsumer<Bitmap> imageCallback) {
        Context appContext = context.getApplicationContext();
        new Thread(() -> {
            Bitmap bitmap = null;
            if (!TextUtils.isEmpty(imageUrl)) {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(imageUrl).openConnection();
                    connection.setConnectTimeout(10_000);
                    connection.setReadTimeout(10_000);
                    try (InputStream in = connection.getInputStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                } catch (Exception e) {
                    LogFacade.warn(TAG, "loadImage " + imageUrl + " failed: " + e);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
            if (bitmap == null && size != 0) {
                bitmap = BitmapFactory.decodeResource(appContext.getResources(), size);
            }
            Bitmap result = bitmap;
            mainHandler.post(() -> imageCallback.accept(result));
        }, "im-load-image").start();
    }

    @Override
    public <T extends TypedMarker<?>> T getComponent(Class<T> clazz) {
        return service(clazz);
    }

    @Override
    public void notifyEvent(int eventType, byte operation, long roomId, String target, int index) {
        LogFacade.info(TAG, "notifyEvent type=" + eventType + " op=" + operation + " roomId=" + roomId
                + " target=" + target + " index=" + index);
    }

    /** Whether activity is one of the IM module's chat screens. */
    @Override
    public boolean checkPermission(Activity activity) {
        return activity != null && activity.getClass().getName().startsWith(IM_PACKAGE);
    }

    @Override
    public void postRunnable(Runnable runnable) {
        mainHandler.post(runnable);
    }

    @Override
    public void setStatus(long roomId, String status) {
        if (status == null) {
            roomStatuses.remove(roomId);
        } else {
            roomStatuses.put(roomId, status);
        }
    }

    /** ImChatModule.reportCount's stat line. */
    @Override
    public void showMessage(int level, int channel, int subChannel, String content, int retryCount) {
        LogFacade.info(TAG, "report count action=" + level + " count=" + channel + " type=" + subChannel
                + " from=" + content + " version=" + retryCount);
    }

    /** ImChatModule.reportEvent's stat line. */
    @Override
    public void notifyBroadcast(int broadcastType, int eventId, String message, int roomId) {
        LogFacade.info(TAG, "report event type=" + broadcastType + " value=" + eventId + " from=" + message
                + " version=" + roomId);
    }

    @Override
    public void release() {
        active = false;
        services.clear();
        roomStatuses.clear();
        mainHandler.removeCallbacksAndMessages(null);
    }

    /** Tells the IM module's greeting UI (listening on "im_show_greeting") which call peer to greet. */
    @Override
    public void showGreeting(Object owner, int peerUid) {
        LogFacade.info(TAG, "showGreeting peer=" + peerUid + " from " + owner);
        LiveEventBus.INSTANCE.get("im_show_greeting").postValue(peerUid);
    }

    private <T> T service(Class<T> clazz) {
        Object service = services.get(clazz);
        return clazz.isInstance(service) ? clazz.cast(service) : null;
    }
}
