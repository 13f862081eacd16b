package sg.cymeza.voicechat;

import androidx.fragment.app.Fragment;

import sg.dalvadex.live.gift.newpanel.GiftPanelCenterView;

/**
 * Stops only the fragment at position 0, and only if it implements LifecycleCallbacks2.
 */
public final class GiftPanelRefreshTask implements Runnable {
    public final GiftPanelCenterView panel;

    public GiftPanelRefreshTask(GiftPanelCenterView panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        Fragment fragment = this.panel.adapter.getFragmentAt(0);
        if (fragment instanceof LifecycleCallbacks2) {
            ((LifecycleCallbacks2)fragment).onStop();
        }
    }
}
