/*
 * Runnable that replaces the fragment adapter's whole item list with a prepared one and redraws
 * it. CrashLogLoader posts it after building that list.
 */
package sg.dalvadex.live.debugtool.view.crashcatch.support;

import java.util.ArrayList;
import java.util.List;

public final class CrashLogListUpdater implements Runnable {
    public final CrashLogFragment fragment;
    public final List logs;

    public CrashLogListUpdater(CrashLogFragment fragment, ArrayList logs) {
        this.fragment = fragment;
        this.logs = logs;
    }

    @Override public void run() {
        // The list is assigned by reference, not copied, so later changes to it show up in the
        // adapter.
        fragment.adapter.items = this.logs;
        fragment.adapter.notifyDataSetChanged();
    }
}
