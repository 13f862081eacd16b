/*
 * Abstract holder for an owning host, a view, an optional releasable callback and an int state.
 * dispose releases the callback only if one is set, and isIdle is true when state is 0.
 */
package sg.cymeza.voicechat;

import android.view.View;

public abstract class ItemHolder3 {
    public final ComponentHost owner;
    public View itemView;
    public ReleasableCallback releasable;
    public int state;

    public ItemHolder3(ComponentHost owner) {
        this.owner = owner;
    }

    public final void dispose() {
        ReleasableCallback releasable = this.releasable;
        if (releasable != null) releasable.release();
    }

    public final boolean isIdle() {
        return state == 0;
    }
}
