/*
 * Runs one of several UI or session tasks on a stored target, chosen by actionType. The target is
 * cast to the type each case expects, so a mismatched pairing fails with ClassCastException when
 * run.
 */
package sg.cymeza.voicechat;

import android.view.View;


import sg.dalvadex.live.component.componentMgr.BaseMvvmComponentWithCommonBuz;
import sg.dalvadex.live.component.sessionmgr.roomListener.AudienceRoomListenerComponent;
import sg.dalvadex.live.ranking.room.RoomContributionRankFragment;
import sg.dalvadex.live.room.RoomHelper;

public final class TaskRunner implements Runnable
{
    public final int actionType;
    
    public final Object target;
    
    public TaskRunner(final Object target, final int actionType) {
        this.actionType = actionType;
        this.target = target;
    }
    
    @Override
    public final void run() {
        final int actionType = this.actionType;
        int itemHeight = 0;
        switch (actionType) {
            case 0: {
                ((androidx.camera.core.SafeCloseImageReaderProxy)this.target).safeClose();
                return;
            }
            case 2: {
                final BaseMvvmComponentWithCommonBuz component = (AudienceRoomListenerComponent)this.target;
                // The chat panel is switched only while the session is in multi-live mode and the
                // panel exists.
                if (RoomHelper.getSessionState().isMultiLive()) {
                    final ChatPanelController chatPanelController = component.getChatPanelComponent();
                    if (chatPanelController != null) {
                        chatPanelController.setupMultiModeUI(false, false);
                    }
                }
                return;
            }
            case 3: {
                final RoomContributionRankFragment roomContributionRankFragment = (RoomContributionRankFragment)this.target;
                final RankListAdapter2 rankAdapter = roomContributionRankFragment.rankAdapter;
                if (rankAdapter != null) {
                    final RoomContributionRankBinding binding = roomContributionRankFragment.getBinding();
                    if (binding != null) {
                        final View root = binding.getRoot();
                        if (root != null) {
                            // The height stays 0 when the binding or its root is missing, and that
                            // 0 is still passed to the adapter.
                            itemHeight = root.getHeight();
                        }
                    }
                    rankAdapter.setRankOffset(itemHeight);
                }
                return;
            }
            default: {
                // Every other value, including 1, reports session error 3 tagged with the start
                // step, if room components are available.
                final RoomComponents components = ((ControllerHolder)this.target).getRoomComponents();
                if (components != null) {
                    components.getRoom().onSessionError(3, "doStartMediaSDK");
                }
                return;
            }
        }
    }
}
