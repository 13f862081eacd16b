/*
 * Queue panel manager that acts only on common notify panels. It builds a panel from the enum for
 * its context, initialises it with the arguments, and enqueues it only when init returns true.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;

import sg.dalvadex.live.component.roompanel.enumcase.LivePanelEnum;

public final class LiveNotifyPanelManager extends QueuePanelManager {

    public final void showPanel(LivePanelEnum livePanelEnum, Bundle args) {
        // A null enum and any value other than CommonNotifyPanel leave the queue unchanged.
        if(livePanelEnum == null) {
            return;
        }
        switch (livePanelEnum) {
            case CommonNotifyPanel:
                BaseBannerPanel notifyPanel = livePanelEnum.instance(this.context);
                boolean legal = notifyPanel.init(args);
                LogFacade.verbose("LiveNotifyPanelManager", "notifyPanel.init(" + livePanelEnum + ")=" + legal);
                if(legal) {
                    synchronized(this) {
                        enqueue(notifyPanel);
                    }
                }
                break;
            default:
                break;
        }
    }
}
