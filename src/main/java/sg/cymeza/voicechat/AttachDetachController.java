/*
 * Keeps a list of drawee holders in step with one attached flag. attach calls onAttach on every
 * holder and detach calls onDetach, each only when the flag actually changes.
 */
package sg.cymeza.voicechat;

import com.facebook.drawee.interfaces.DraweeHierarchy;
import com.facebook.drawee.view.DraweeHolder;

import java.util.ArrayList;

// Manages attach/detach lifecycle for a set of drawee holders.
public final class AttachDetachController<DH extends DraweeHierarchy> {
    public final ArrayList<DraweeHolder<DH>> holders = new ArrayList<>();
    /**
     * Makes repeated attach or detach calls no-ops; holders added to the list while attached are
     * not attached by adding them.
     */
    public boolean attached;

    public final void detach() {
        if (!this.attached) {
            return;
        }
        this.attached = false;
        for (int i = 0; i < this.holders.size(); i++) {
            DraweeHolder<DH> draweeHolder = this.holders.get(i);
            draweeHolder.onDetach();
        }
    }

    public final void attach() {
        if (this.attached) {
            return;
        }
        this.attached = true;
        for (int i = 0; i < this.holders.size(); i++) {
            DraweeHolder<DH> draweeHolder = this.holders.get(i);
            draweeHolder.onAttach();
        }
    }
}
