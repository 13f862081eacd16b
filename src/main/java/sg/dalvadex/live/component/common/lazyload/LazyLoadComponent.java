/*
 * Delays loading of live-room widgets until the room is ready, with a timed fallback.
 * Room-listener callbacks and initViews call checkAndLoadLiveWidgets, which posts
 * LazyLoadWidgetsRunnable after 200 ms once the media group is joined and the video or voice
 * conditions hold. That runnable calls onStatusChanged, which on its first call marks views loaded
 * and calls the callback's onLazyLoad. If nothing triggers this in time, lazyLoadTimeoutRunnable,
 * scheduled by setUpListeners, forces it once room info is valid. Later status changes reset the
 * views, re-apply the room mode and schedule BuildOnDemandRunnable. UI work passed to postIfReady
 * before loading is queued and runs when release is called.
 */
package sg.dalvadex.live.component.common.lazyload;

import android.util.SparseArray;

import java.util.ArrayList;

import sg.cymeza.voicechat.CallEngineListener;
import sg.cymeza.voicechat.ComponentHelp;
import sg.cymeza.voicechat.ServiceRegistry;
import sg.cymeza.voicechat.ComponentHost;
import sg.cymeza.voicechat.LifecycleProvider;
import sg.cymeza.voicechat.LiveComponentBuilder;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.Marker11;
import sg.cymeza.voicechat.PerformanceHelper;
import sg.cymeza.voicechat.RoomInitializeInfo;
import sg.cymeza.voicechat.ThreadUtils2;
import sg.cymeza.voicechat.YYLog;
import sg.cymeza.voicechat.core.component.AbstractComponent;
import sg.dalvadex.live.LiveVideoBaseActivity;
import sg.dalvadex.live.component.bus.ComponentBusEvent;
import sg.dalvadex.live.component.common.AudienceLiveCommonComponent;
import sg.dalvadex.live.component.common.LiveCommonApi;
import sg.dalvadex.live.liveswitchable.LiveVideoAudienceActivity;
import sg.dalvadex.live.room.LiveTag;
import sg.dalvadex.live.room.RoomHelper;
import sg.dalvadex.live.room.RoomListenerAdapter;
import sg.dalvadex.live.room.data.RoomDetail;
import sg.dalvadex.live.room.stat.AudienceLiveStat;
import sg.dalvadex.live.room.utils.EnterRoomProcess;
import sg.dalvadex.live.room.utils.RoomStateMachineKtKt;
import sg.dalvadex.live.room.utils.StateMachine;

/**
 * 组件懒加载
 */
public class LazyLoadComponent extends AbstractComponent  implements CallEngineListener {
    public static final String TAG = LiveTag.buildKeyedPath("lazyLoad", LiveTag.Category.UI);
    /**
     * Static, so it is shared by every instance in the process: only the first scheduling uses
     * LAZY_LOAD_TIMEOUT_MS, and later ones use 3000 ms.
     */
    public static boolean isFirstDelay = true;
    /**
     * Evaluated once at class initialization: 5000 ms when downgrade is enabled, otherwise 3000
     * ms.
     */
    public static final int LAZY_LOAD_TIMEOUT_MS = PerformanceHelper.isDowngradeEnabled() ? 5000 : 3000;


    /**
     * Within this class it only goes from false to true, in onStatusChanged; isReady and
     * postIfReady read it.
     */
    public boolean hasLazyLoadViews;
    /**
     * Set by the timeout runnable so that the next onStatusChanged call takes the timeout branch;
     * that branch and the room-switch event clear it.
     */
    public boolean lazyLoadTimeout;
    /**
     * UI actions deferred by postIfReady until release runs them; guarded by this object's monitor
     * in the synchronized methods.
     */
    public final ArrayList<Runnable> pendingUiRunnables = new ArrayList<>();
    public final RoomListenerAdapter roomListener = new RoomListenerAdapter() {
        @Override
        public final void onDisconnected() {
            // Both callbacks only request a check; checkAndLoadLiveWidgets decides whether the
            // room state allows loading.
            checkAndLoadLiveWidgets("IFrameArrived");
        }

        @Override
        public final void onRoomDetailUpdated(RoomDetail roomDetails, boolean loginSuccess, int prevAudioMixingDevice) {
            checkAndLoadLiveWidgets("SessionLogined");
        }
    };

    public final Runnable lazyLoadTimeoutRunnable = new Runnable() {
        @Override
        public final void run() {
            // 容错机制：一定时间内没有触发懒加载时，由定时任务触发。
            if (!hasLazyLoadViews) {
                YYLog.info(TAG, "lazyLoadTimeoutRunnable called");
                LiveCommonApi com = params.get(LiveCommonApi.class);
                if (com == null) {
                    YYLog.error(TAG, "lazyLoadTimeoutRunnable called, com is null");
                } else {
                    AudienceLiveStat stat = AudienceLiveStat.getInstance();
                    // The stat's extra map is shared, so the write is made under its lock.
                    synchronized (stat.statData.extraMap) {
                        stat.statData.extraMap.put("l_r_lazy_timeout", "1");
                    }
                    RoomInitializeInfo initializeInfo = com.getLiveInfo();
                    // Room info is not ready yet (null, or an owner uid or room id that is not
                    // positive), so the runnable reschedules itself instead of forcing the load.
                    if (initializeInfo == null || initializeInfo.ownerUid <= 0 || initializeInfo.roomId <= 0) {
                        YYLog.error(TAG, "lazyLoadTimeoutRunnable called, info invalid");
                        int timeoutMs = LAZY_LOAD_TIMEOUT_MS;
                        if (isFirstDelay) {
                            isFirstDelay = false;
                            // 延迟执行
                            if (timeoutMs <= 0) {
                                return;
                            }
                        } else {
                            // Example: with downgrade enabled, the first wait is 5000 ms and every
                            // retry after that waits 3000 ms.
                            timeoutMs = 3000;
                        }
                        // Removing first keeps at most one pending copy of this runnable.
                        ThreadUtils2.removeCallbacks(this);
                        ThreadUtils2.postDelayed(this, timeoutMs);
                    } else {
                        // onStatusChanged runs first: with both flags false, it marks views loaded
                        // and calls onLazyLoad. Only after that is lazyLoadTimeout set, so the
                        // next status change (for example from LazyLoadWidgetsRunnable) resets the
                        // views and schedules on-demand building.
                        onStatusChanged("lazyLoadTimeout");
                        lazyLoadTimeout = true;
                    }
                }
            }
        }
    };

    public final LazyLoadWidgetsRunnable loadWidgetsRunnable = new LazyLoadWidgetsRunnable();

    /**
     * 按需构建组件的任务。
     */
    public final BuildOnDemandRunnable buildOnDemandRunnable = new BuildOnDemandRunnable();

    /**
     * Receives the view operations this component triggers: first load, reset, retry and room-mode
     * application.
     */
    public final LazyLoadCallback callback;

    public LazyLoadComponent(ComponentHelp help, LazyLoadCallback callback) {
        super(help);
        this.callback = callback;
    }

    @Override
    public final boolean isReady() {
        // Ready once the lazy load has happened, whether it was triggered normally or by the
        // timeout.
        return hasLazyLoadViews;
    }

    @Override
    public final synchronized void onStatusChanged(String from) {
        YYLog.info(TAG, "triggerLazyLoadViews() called from:" + from + "， lazyLoadTimeout：" + lazyLoadTimeout + "， hasLazyLoadViews：" + hasLazyLoadViews);
        // after timeout
        if (lazyLoadTimeout) {
            lazyLoadTimeout = false;
            callback.resetViews();
            callback.applyRoomMode(RoomHelper.getSessionState().getRoomMode());
            postBuildOnDemand("lazyLoad#timeout");
            return;
        }
        // Repeat call after loading: the same refresh, tagged differently for the on-demand build.
        if (hasLazyLoadViews) {
            callback.resetViews();
            callback.applyRoomMode(RoomHelper.getSessionState().getRoomMode());
            postBuildOnDemand("lazyLoad#hadLoaded");
            return;
        }
        // before timeout
        hasLazyLoadViews = true;
        ThreadUtils2.removeCallbacks(lazyLoadTimeoutRunnable);
        callback.onLazyLoad();
    }

    @Override
    public final Marker11[] getEvents() {
        // Subscribes to the two bus events handled in onEvent.
        return new ComponentBusEvent[] {
                ComponentBusEvent.EVENT_ON_SWITCH_ROOM_START,
                ComponentBusEvent.EVENT_ON_ROOM_INIT_COMPONENT};
    }

    @Override
    public final synchronized boolean postIfReady(Runnable action) {
        // Queues the action only in the audience activity before views are loaded. Returning true
        // tells the caller the action was taken over and must not run now; false means it should
        // run it itself.
        if (((ComponentHost) view).getActivity() instanceof LiveVideoAudienceActivity && !hasLazyLoadViews) {
            LogFacade.info(TAG, "postAfterLazyLoadUI runnable:" + action);
            pendingUiRunnables.add(action);
            return true;
        }
        return false;
    }

    @Override
    public final void onDestroy(LifecycleProvider lifecycleProvider) {
        super.onDestroy(lifecycleProvider);
        // Stops room callbacks, drops queued UI actions and cancels the fallback timer.
        RoomHelper.getSession().removeRoomListener(roomListener);
        pendingUiRunnables.clear();
        ThreadUtils2.removeCallbacks(lazyLoadTimeoutRunnable);
    }

    @Override
    public final void onEvent(Marker11 event, SparseArray args) {
        switch ((ComponentBusEvent) event) {
            case EVENT_ON_SWITCH_ROOM_START:
                // A new room starts: stale timeout state and actions queued for the old room are
                // dropped.
                lazyLoadTimeout = false;
                pendingUiRunnables.clear();
                break;
            case EVENT_ON_ROOM_INIT_COMPONENT:
                // Component initialization flushes the queued UI actions.
                release();
                break;
            default:
                break;
        }
    }

    @Override
    public final synchronized void release() {
        // Queued actions run only while the activity is valid; in every case the queue is cleared
        // at the end, so actions are dropped when the activity is invalid.
        if (!((ComponentHost) view).isActivityInvalid()) {
            int pendingSize = pendingUiRunnables.size();
            if (pendingSize > 0) {
                YYLog.info(TAG, "runPendingUIRunnable() called, pending size = " + pendingSize);
                AudienceLiveStat.getInstance().markLazyLoadPendingCount(pendingSize);
                // run over a copy of the pending list
                ArrayList<Runnable> copy = new ArrayList<>(pendingUiRunnables);
                for (Runnable runnable : copy) {
                    LogFacade.info(TAG, "runPendingUIRunnable runnable:" + runnable);
                    runnable.run();
                }
            }
        }
        pendingUiRunnables.clear();
    }

    @Override
    public final void initViews() {
        // If the media group is already joined at creation, the check runs now rather than waiting
        // for a room callback.
        if (RoomHelper.getSessionState().isEnterRoomProcessJoinMediaGroupSuccess()) {
            checkAndLoadLiveWidgets("onCreate");
        }
    }

    @Override
    public final void setUpListeners() {
        // The room listener is registered before the fallback timer, so either path can trigger
        // the load.
        RoomHelper.getSession().addRoomListener(roomListener);
        int timeoutMs = LAZY_LOAD_TIMEOUT_MS;
        if (isFirstDelay) {
            isFirstDelay = false;
            // 延迟执行
            if (timeoutMs <= 0) {
                return;
            }
        } else {
            timeoutMs = 3000;
        }
        ThreadUtils2.removeCallbacks(lazyLoadTimeoutRunnable);
        ThreadUtils2.postDelayed(lazyLoadTimeoutRunnable, timeoutMs);
    }

    @Override
    public final void attachParams(ServiceRegistry holder) {
        // Exposes this component to other components under CallEngineListener; detachParams
        // removes it.
        holder.register(CallEngineListener.class, this);
    }

    @Override
    public final void detachParams(ServiceRegistry holder) {
        holder.remove(CallEngineListener.class);
    }

    public final void postBuildOnDemand(String from) {
        // Does nothing unless the activity's lazy helper reports that on-demand building is
        // needed.
        if (!((LiveVideoBaseActivity) ((ComponentHost) view).getActivity()).lazyHelper.getValue().needBuildOnDemand()) return;
        ThreadUtils2.removeCallbacks(buildOnDemandRunnable);
        // Delay example: a configured value of 100 gives 100 ms, or 150 ms when performance is
        // limited.
        int delay = ((Number) PerformanceHelper.imageDownsampleEnabled.getValue()).intValue();
        if (PerformanceHelper.isPerformanceLimited()) {
            delay += 50;
        }
        // The room id and source are captured at posting time; the runnable compares the id
        // against the current room before building.
        buildOnDemandRunnable.triggerRoomId = RoomHelper.getSessionState().roomId();
        buildOnDemandRunnable.componentName = from;
        ThreadUtils2.postDelayed(buildOnDemandRunnable, delay);
    }

    /**
     * Whether the room's video has reached its first I-frame, as the enter-room process records it.
     */
    private static boolean iframeArrived() {
        StateMachine videoMachine = RoomHelper.getSession().enterRoomProcess.getVideoMachine();
        return videoMachine != null && RoomStateMachineKtKt.isInState(videoMachine, EnterRoomProcess.VideoState.IFrameArrived);
    }

    public final void checkAndLoadLiveWidgets(String from) {
        String log = "checkAndLoadLiveWidgets() called from:" + from + " roomState=" + RoomHelper.getSessionState().roomState() + " iframe=" + iframeArrived()
                + " isVoiceRoom=" + RoomHelper.getSessionState().isVoiceRoom() + " isVideoMuted=" + RoomHelper.getSessionState().isVideoMuted() + " mHasLazyLoadViews=" + hasLazyLoadViews + " isLiveBroadcasterAbsent=" + RoomHelper.getSessionState().isLiveBroadcasterAbsent() + " isEnterRoomProcessJoinMediaGroupSuccess=" + RoomHelper.getSessionState().isEnterRoomProcessJoinMediaGroupSuccess();
        YYLog.info(TAG, log);
        // Loading requires a joined media group plus one of these: first I-frame arrived, voice
        // room, muted video, or, once views are loaded, an absent broadcaster.
        if (RoomHelper.getSessionState().isEnterRoomProcessJoinMediaGroupSuccess() &&
                (iframeArrived() || RoomHelper.getSessionState().isVoiceRoom()
                        || RoomHelper.getSessionState().isVideoMuted()
                        || (hasLazyLoadViews && RoomHelper.getSessionState().isLiveBroadcasterAbsent()))) {
            // Debounces repeated triggers: two calls within 200 ms produce one run, carrying the
            // later source and room id.
            ThreadUtils2.removeCallbacks(loadWidgetsRunnable);
            loadWidgetsRunnable.from = from;
            loadWidgetsRunnable.pendingRoomId = RoomHelper.getSessionState().roomId();
            ThreadUtils2.postDelayed(loadWidgetsRunnable, 200);
        }
    }


    /**
     * 加载直播间控件的任务，执行前校验房间 id 是否一致。
     */
    public final class LazyLoadWidgetsRunnable implements Runnable {

        public long pendingRoomId;
        public String from = "unknown";

        @Override
        public final void run() {
            // Does nothing once the activity is invalid.
            if (!((ComponentHost) view).isActivityInvalid()) {
                long curRoomId = RoomHelper.getSessionState().roomId();
                YYLog.info(TAG, "LazyLoadLiveWidgetsRunnable() called with: curRoomId = " + curRoomId + ", lazyLoadPendingRoomId = " + pendingRoomId + ", from = " + from);

                // 如果快速切房，注意不要把之前房间的参数设置到新房间去
                if (curRoomId != pendingRoomId) {
                    YYLog.warn(TAG, "LazyLoadLiveWidgetsRunnable() called, room id not match");
                    return;
                }
                LiveCommonApi com = params.get(LiveCommonApi.class);
                // Only the audience implementation records the last room id.
                if (com instanceof AudienceLiveCommonComponent) {
                    ((AudienceLiveCommonComponent) com).setLastRoomId(RoomHelper.getSessionState().roomId());
                }
                // Marks views loaded or refreshes them, then asks the callback to retry its load.
                onStatusChanged("lazyLoadLiveWidgets." + from);
                callback.retryLoad();
            }
        }
    }

    /**
     * 任务说明：在懒加载完成后触发“按需构建组件”。
     *
     * <p>触发时机：懒加载完成后，延迟 LAZYLOAD_IMAGE_DOWNSAMPLE 毫秒再执行。
     *
     * <p>安全要点：执行前校验 Activity 是否有效，并校验 triggerRoomId 与当前 roomId
     * 一致，避免快速切房后将旧房间的组件误构建到新房间。
     */
    public final class BuildOnDemandRunnable implements Runnable {
        public long triggerRoomId;
        public String componentName = "unknown";

        @Override
        public final void run() {
            if (((ComponentHost) view).isActivityInvalid()) {
                YYLog.info(TAG, "BuildComponentOnDemandRunnable cancel by invalid activity state");
                return;
            }
            // 跨房间防抖：如果触发后被切房，则丢弃该构建请求，避免在新房间构建旧房间需要的组件。
            long curRoomId = RoomHelper.getSessionState().roomId();
            if (curRoomId != triggerRoomId) {
                YYLog.info(TAG, "BuildComponentOnDemandRunnable cancel by invalid roomId, triggerRoomId:" + triggerRoomId + ", curRoomId:" + RoomHelper.getSessionState().roomId());
                return;
            }
            LiveVideoBaseActivity activity = (LiveVideoBaseActivity) ((ComponentHost) view).getActivity();
            // Re-checked at run time because the need may have changed since the task was posted.
            if (activity.lazyHelper.getValue().needBuildOnDemand()) {
                // The before and after events bracket the build so that other components can react
                // around it.
                postBus.post(ComponentBusEvent.EVENT_BEFORE_BUILD_ON_DEMAND_COMPONENT, null);
                activity.lazyHelper.getValue().buildComponentOnDemandIfNeed(activity, componentName);
                postBus.post(ComponentBusEvent.EVENT_AFTER_BUILD_ON_DEMAND_COMPONENT, null);
            }
        }
    }

    /**
     * View operations the host provides. onLazyLoad is called once, on the first load; resetViews,
     * applyRoomMode and retryLoad can run repeatedly.
     */
    public interface LazyLoadCallback {
        void resetViews();

        void retryLoad();

        void onLazyLoad();

        void applyRoomMode(int mode);
    }
}
