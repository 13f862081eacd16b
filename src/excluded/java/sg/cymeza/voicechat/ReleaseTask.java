/*
 * Callback that removes its own pending entry from a shared ReleaseEntries and releases that
 * object's three lists, or hands off to the shared releaser once no entries remain pending.
 */
package sg.cymeza.voicechat;

import android.util.Pair;

import java.util.ArrayList;

public final class ReleaseTask extends EmptyCallback {
    public final ReleaseEntries entries;
    public final Pair entry;

    public ReleaseTask(ReleaseEntries entries, Pair pair) {
        this.entries = entries;
        this.entry = pair;
    }

    @Override
    public final void releaseFirstList() {
        Releaser.releaseFirst(this.entries.firstList());
    }

    @Override
    public final void releaseSecondList() {
        Releaser.releaseSecond(this.entries.secondList());
    }

    @Override
    public final void releaseThirdList() {
        Releaser.releaseThird(this.entries.thirdList());
    }

    @Override
    public final void release() {
        Releaser releaser;
        ArrayList second;
        ArrayList first;
        ArrayList<Object> third;
        boolean removed;
        ReleaseEntries entries = this.entries;
        // The lock covers only the removal and the snapshot of lists or releaser; the release
        // calls run after the lock is dropped.
        synchronized (entries) {
            removed = entries.pending.remove(this.entry);
            // If other entries are still pending, the three lists are passed on. If this was the
            // last entry, the shared releaser runs instead and null lists are passed. If the entry
            // had already been removed, both lists and releaser are null.
            if (removed) {
                if (!entries.pending.isEmpty()) {
                    ArrayList firstList = this.entries.firstList();
                    ArrayList secondList = this.entries.secondList();
                    releaser = null;
                    second = secondList;
                    first = firstList;
                    third = this.entries.thirdList();
                } else {
                    releaser = entries.releaser;
                    third = null;
                    second = null;
                    first = null;
                }
            } else {
                releaser = null;
                second = null;
                first = null;
                third = null;
            }
        }
        Releaser.releaseFirst(first);
        Releaser.releaseSecond(second);
        Releaser.releaseThird(third);
        if (releaser != null) {
            releaser.release();
        }
        // Cancel runs only when this call actually removed the entry, so a second release of the
        // same task does not cancel the CallerContext again.
        if (removed) {
            ((CallerContext) this.entry.first).cancel();
        }
    }
}
