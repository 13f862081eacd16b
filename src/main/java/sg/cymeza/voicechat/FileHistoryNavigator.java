package sg.cymeza.voicechat;

import android.os.Bundle;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Stack;

import sg.dalvadex.live.debugtool.view.fileexplorer.FileExplorerActivity;

/**
 * Back-stack navigation over entries. The listener is notified only while the current entry is
 * non-null.
 */
public final class FileHistoryNavigator<T> {
    public T current;
    public NavigationListener<T> listener;
    public final Stack<T> history = new Stack<>();

    public interface NavigationListener<T> {
        /** Shows the entry navigated to; a null filter lists everything. */
        void showDirectory(T location, NameFilter filter);
    }

    /**
     * The state FileExplorerActivity restores: "current" is the current entry and "traces" a copy
     * of the back stack, bottom first.
     */
    public final Bundle saveState() {
        Bundle state = new Bundle();
        state.putSerializable("current", (Serializable) this.current);
        state.putSerializable("traces", new ArrayList<>(this.history));
        return state;
    }

    public final void notifyNavigate() {
        NavigationListener<T> listener = this.listener;
        if (listener != null) {
            T current = this.current;
            if (current != null) {
                ((FileExplorerActivity) listener).showDirectory((File) current, null);
            }
        }
    }

    public final void navigateTo(T target) {
        // Navigating to the current entry re-notifies without touching the history.
        if (this.current != null && isSameFile(this.current, target)) {
            notifyNavigate();
            return;
        }
        Stack<T> stack = this.history;
        // going back to the previous entry pops it, anything else pushes the current one
        if (stack.size() > 0 && isSameFile(stack.peek(), target)) {
            stack.pop();
        } else {
            T previous = this.current;
            // A null current entry is never pushed, so the first navigation leaves the stack
            // empty.
            if (previous != null) {
                stack.push(previous);
            }
        }
        this.current = target;
        notifyNavigate();
    }

    public final boolean isSameFile(T first, T second) {
        if (this.listener != null) {
            // with a listener the entries are files compared by absolute path
            File firstFile = (File) first;
            String firstPath = firstFile != null ? firstFile.getAbsolutePath() : null;
            File secondFile = (File) second;
            String secondPath = secondFile != null ? secondFile.getAbsolutePath() : null;
            // Two null paths do not match.
            return firstPath != null && firstPath.equals(secondPath);
        }
        // Without a listener, equals decides, and a null first entry never matches.
        return first != null && first.equals(second);
    }
}
