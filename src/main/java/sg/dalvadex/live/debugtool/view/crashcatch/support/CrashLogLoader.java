/*
 * Runnable that lists the files in the app cache's crash folder and builds one LogItem per file,
 * holding the file and its name but no content yet. It sorts them with FileModifiedComparator. The
 * directory scan runs on whatever thread calls run. Only the adapter swap is posted to the
 * recycler view, through CrashLogListUpdater.
 */
package sg.dalvadex.live.debugtool.view.crashcatch.support;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import sg.cymeza.voicechat.FileModifiedComparator;

public final class CrashLogLoader implements Runnable {
    public final CrashLogFragment fragment;

    public CrashLogLoader(CrashLogFragment fragment) {
        this.fragment = fragment;
    } 

    @Override public void run() {
        // The path is the cache directory followed by "crash" and a trailing separator.
        String path = fragment.getContext().getCacheDir().getPath() + File.separator + "crash" + File.separator;
        if (path == null) {
            return;
        }
        File loc = new File(path);
        // File.listFiles returns null when the folder does not exist, is not a directory, or
        // cannot be read. In that case the adapter keeps its current items.
        if (loc.listFiles() == null) {
            return;
        }
        List cs = Arrays.asList(loc.listFiles());
        Collections.sort(cs, new FileModifiedComparator());
        ArrayList logs = new ArrayList<>();
        for (Object c : cs) {
            File file = (File)c;
            String name = file.getName();
            CrashLogFragment.LogItem log = new CrashLogFragment.LogItem();
            log.file = file;
            log.name = name;
            // Content stays null here. CrashLogContentUpdater can later fill it by matching this
            // same File object.
            log.content = null;
            logs.add(log);
        }

        // View.post runs the list swap on the view's UI thread, so the adapter is never changed
        // from the loader's thread.
        fragment.recyclerView.post(new CrashLogListUpdater(fragment, logs));
    }
}
