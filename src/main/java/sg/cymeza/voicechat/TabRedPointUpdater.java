/*
 * Finds the tab at tabIndex, then the red point view inside that tab's custom view, and changes
 * its visibility. A missing tab, custom view or red point view at any step leaves the view null,
 * and the matching visibility change is skipped.
 */
package sg.cymeza.voicechat;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

import sg.ixvalin.live.uidesign.tab.UITabLayoutAndMenuLayout;

public final class TabRedPointUpdater implements Runnable {
    public final UITabLayoutAndMenuLayout parent;
    public final int tabIndex;

    /**
     * Only the constructor sets this, and it sets it to false, so run takes the GONE branch.
     */
    public final boolean highlight;

    public TabRedPointUpdater(UITabLayoutAndMenuLayout parent, int tabIndex) {
        this.parent = parent;
        this.tabIndex = tabIndex;
        this.highlight = false;
    }

    @Override
    public final void run() {
        TabLayout tabLayout = parent.getTabLayout();
        TabLayout.Tab searchHost = null;
        if (tabLayout != null) {
            searchHost = tabLayout.getTabAt(tabIndex);
        }

        View worker = null;
        if (searchHost != null) {
            worker = searchHost.getCustomView();
            if (worker != null) {
                worker = worker.findViewById(sg.cymeza.voicechat.albumloader.R.id.tabRedPoint);
            }
        }

        // When true, the dot becomes INVISIBLE, keeping its layout space. An AlbumRedPointUpdater
        // is then posted on the title view's queue, so it runs later on the UI thread.
        if (highlight) {
            if (worker != null) {
                worker.setVisibility(View.INVISIBLE);
            }
            View workerb = null;
            if (searchHost != null) {
                workerb = searchHost.getCustomView();
                if (workerb != null) {
                    workerb = workerb.findViewById(sg.cymeza.voicechat.albumloader.R.id.uiTabTitle);
                }
            }
            if (workerb != null) {
                workerb.post(new AlbumRedPointUpdater(worker, workerb));
            }
        } else {
            if (worker != null) {
                // GONE also frees the dot's space in the tab layout, unlike INVISIBLE.
                worker.setVisibility(View.GONE);
            }
        }
    }
}
