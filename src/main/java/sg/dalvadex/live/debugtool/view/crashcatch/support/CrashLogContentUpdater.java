/*
 * Runnable that puts loaded text into the crash log entry for one file and redraws the fragment's
 * list. It changes the adapter's items in place, so it should run where that adapter is used.
 */
package sg.dalvadex.live.debugtool.view.crashcatch.support;

import java.io.File;

public final class CrashLogContentUpdater implements Runnable {
    public final CrashLogFragment fragment;
    public final File file;
    public final String content;

    public CrashLogContentUpdater(CrashLogFragment fragment, File file, String content) {
        this.fragment = fragment;
        this.file = file;
        this.content = content;
    }

    @Override public void run() {
        for(CrashLogFragment.LogItem log : fragment.adapter.items) {
            // Files are compared by reference, so this must be the same File object the list was
            // built with. Another File with an equal path does not match, and then nothing
            // changes.
            if(log.file == file) {
                log.content = content;
                fragment.adapter.notifyDataSetChanged();
                // Only the first matching entry is updated, and the list is redrawn only when a
                // match is found.
                break;
            }
        }
    }
}
