/*
 * Removes one child from its parent when run, so a view removal can be posted for later; the child
 * is cast to View only at that point.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.view.ViewGroup;

public final class RemoveViewRunnable implements Runnable {
    public final ViewGroup parent;
    public final Object child;

    public RemoveViewRunnable(ViewGroup viewGroup, Object obj) {
        this.parent = viewGroup;
        this.child = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        View view = (View) this.child;
        this.parent.removeView(view);
    }
}
