package sg.cymeza.voicechat;

import android.view.Choreographer;

import androidx.camera.video.internal.encoder.EncoderImpl;

import com.tencent.qgame.animplayer.AnimView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import sg.cymeza.voicechat.core.component.AbstractComponent;
import sg.dalvadex.live.component.multichat.MultiChatManager;
import sg.dalvadex.live.micconnect.dialog.MicIncomingDialog;
import sg.dalvadex.live.room.freemode.view.FreeModeComponent;

/**
 * Runs one of several unrelated actions chosen by type. target must be of the class that case
 * casts to, or run throws ClassCastException. Types 0 to 8 have their own cases; any other value
 * goes to the default case.
 */
public final class TaskRunnable6 implements Runnable {
    public final int type;

    public final Object target;

    public TaskRunnable6(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override  // java.lang.Runnable
    public final void run() {
        try {
            int i = this.type;
            int autoUpMic = 1;
            Object obj = this.target;

            switch (i) {
                case 0:
                    ((CloseableResource) obj).close();
                    return;
                case 1:
                    EncoderImpl encoderImpl = (EncoderImpl) obj;
                    encoderImpl.B = true;
                    if (encoderImpl.A) {
                        encoderImpl.v.stop();
                        encoderImpl.d();
                        return;
                    }
                    return;
                case 2:
                    ((PreviewSurfaceCallback) (androidx.camera.view.x.z) obj).invoke();
                    return;
                case 3:
                    ((com.google.firebase.installations.z) obj).w(false);
                    return;
                case 4:
                    AnimView animView = (AnimView) obj;
                    int animFlag = AnimView.d;
                    // Choreographer.getInstance() needs a thread with a Looper, so this case must
                    // run on such a thread.
                    Choreographer.getInstance().postFrameCallback(new AnimViewFrameCallback(animView));
                    return;
                case 5:
                    MultiChatManager multiChatManager = (MultiChatManager) obj;
                    DialogHolder dialogHolder = multiChatManager.dialogHolder;
                    // Nothing is dismissed or updated when no dialog is held.
                    if (dialogHolder != null) {
                        dialogHolder.dismiss();
                        sg.dalvadex.live.room.controllers.micconnect.MicConnectController controller = (sg.dalvadex.live.room.controllers.micconnect.MicConnectController) MicControllerFactory.getController();
                        // autoUpMic stays 1 only when mode is 1; any other mode sends 0.
                        if (controller.micState.mode != 1) {
                            autoUpMic = 0;
                        }
                        multiChatManager.updateAutoUpMic(autoUpMic);
                        YYLog.info("MultiChatManager", "handleFetchWaitList mHasAutoUpMic: false");
                        return;
                    }
                    return;
                case 6:
                    ((ComponentRef) obj).component.refresh();
                    return;
                case 7:
                    MicIncomingDialog.onTimeout((MicIncomingDialog) obj);
                    return;
                case 8:
                    AbstractComponent freeModeComponent = (FreeModeComponent) obj;
                    RoomCallbacks roomCallbacks = ((ComponentHost) freeModeComponent.view).getComponent().get(RoomCallbacks.class);
                    ((ComponentHost) freeModeComponent.view).update();
                    return;
                default:
                    LiveNotifyPanelController2 liveNotifyPanelController2 = (LiveNotifyPanelController2) obj;
                    liveNotifyPanelController2.container.removeAllViews();
                    liveNotifyPanelController2.isPanelShowing = false;
                    LinkedList linkedList = liveNotifyPanelController2.panelQueue;
                    boolean queueEmpty = FirebaseReporter.isEmptyCollection(linkedList);
                    ComponentHost host = liveNotifyPanelController2.activityServiceWrapper;
                    // Panels continue only while the queue has items and the job state exists and
                    // is not finishing.
                    if (!queueEmpty) {
                        JobState jobState = host.getComponent().get(JobState.class);
                        if (jobState != null && !jobState.isFinishing()) {
                            ChatRoomListener roomListener = liveNotifyPanelController2.getRoomService();
                            List<UpgradeLevel> levels;
                            // A missing room service or level list counts as an empty list, and an
                            // empty list always shows the next panel.
                            if (roomListener == null || (levels = roomListener.getUpgradeLevels()) == null) {
                                levels = new ArrayList<>();
                            }
                            // When the first queued task's level is at or above the last listed
                            // level, the level-reached callback runs instead of showing a panel.
                            if (!levels.isEmpty() && ((UpgradeTask) linkedList.getFirst()).level >= ListUtils.last(levels).level) {
                                ChatRoomListener roomListener2 = liveNotifyPanelController2.getRoomService();
                                if (roomListener2 != null) {
                                    roomListener2.onLevelReached();
                                }
                            } else {
                                liveNotifyPanelController2.startShowPanel2();
                            }
                            LogFacade.debug("SvipUpgradePanelManager#", "SvipUpgradeManager #mDequeueTask()：当前队列数量是：" + linkedList.size() + "，继续播放");
                            return;
                        }
                    }
                    // Reached when the queue is empty, or when the job state is missing or
                    // finishing. Only an empty queue calls onQueueEmpty.
                    if (FirebaseReporter.isEmptyCollection(linkedList)) {
                        JobState lifecycleFacade = host.getComponent().get(JobState.class);
                        if (lifecycleFacade != null) {
                            lifecycleFacade.onQueueEmpty();
                            return;
                        }
                    }
                    return;
            }
        } catch (Throwable thrown) {
            // Rethrows the same Throwable unwrapped, checked exceptions included.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from close() without wrapping them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
