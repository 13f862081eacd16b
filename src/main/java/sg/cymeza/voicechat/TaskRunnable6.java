package sg.cymeza.voicechat;

import android.view.Choreographer;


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
                // Kinds 0 to 3 were copies of CameraX/Firebase internals (a resource close, the
                // video encoder stop, the preview surface release, the installations refresh)
                // that nothing in the project posts; they are left to the libraries.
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
                        sg.dalvadex.live.room.controllers.micconnect.MicConnectController controller = MicControllerFactory.getController();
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
                    // The room callbacks the free-mode host holds are told its data changed.
                    if (roomCallbacks != null) {
                        roomCallbacks.onDataUpdated();
                    }
                    return;
                default:
                    // SvipUpgradePanelManager's dequeue (its dequeueTask).
                    SvipUpgradePanelManager manager = (SvipUpgradePanelManager) obj;
                    manager.getContainer().removeAllViews();
                    manager.setPanelShowing(false);
                    LinkedList<QueueItem> linkedList = manager.getPanelQueue();
                    boolean queueEmpty = FirebaseReporter.isEmptyCollection(linkedList);
                    ComponentHost host = manager.getActivityServiceWrapper();
                    // Panels continue only while the queue has items and the enter panel
                    // (Lifecycle2) is present and not showing, as in addQueueAndCheck.
                    if (!queueEmpty) {
                        Lifecycle2 lifecycle = host.getComponent().get(Lifecycle2.class);
                        if (lifecycle != null && !lifecycle.isVisible()) {
                            ChatRoomListener roomListener = manager.getRoomService();
                            List<BlastEntity> blasts;
                            // A missing gift show or blast list counts as an empty list, and an
                            // empty list always shows the next panel.
                            if (roomListener == null || (blasts = roomListener.getSeatList()) == null) {
                                blasts = new ArrayList<>();
                            }
                            // When the head panel arrived at or after the last queued blast, the
                            // gift show goes on first instead of showing a panel.
                            if (!blasts.isEmpty() && linkedList.getFirst().receiveTime >= ListUtils.last(blasts).receiveTime) {
                                ChatRoomListener roomListener2 = manager.getRoomService();
                                if (roomListener2 != null) {
                                    roomListener2.onRefresh();
                                }
                            } else {
                                manager.startShowPanel();
                            }
                            LogFacade.debug("SvipUpgradePanelManager#", "SvipUpgradeManager #mDequeueTask()：当前队列数量是：" + linkedList.size() + "，继续播放");
                            return;
                        }
                    }
                    // Reached when the queue is empty, or when the enter panel is missing or
                    // showing. Only an empty queue lets the enter panel queue go on.
                    if (FirebaseReporter.isEmptyCollection(linkedList)) {
                        Lifecycle2 lifecycle = host.getComponent().get(Lifecycle2.class);
                        if (lifecycle != null) {
                            lifecycle.onStop4();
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
