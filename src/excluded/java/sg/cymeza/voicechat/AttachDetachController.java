package sg.cymeza.voicechat;

import com.facebook.drawee.components.DraweeEventTracker;

import java.util.ArrayList;

// Manages attach/detach lifecycle for a set of drawee holders.
public final class AttachDetachController<DH extends DraweeHierarchy2> {
    public final ArrayList<DraweeHolderEntry<DH>> holders = new ArrayList<>();
    /**
     * Guards both methods so repeated attach or detach calls send no duplicate events to the
     * holders.
     */
    public boolean attached;

    public final void detach() {
        if (!this.attached) {
            return;
        }
        this.attached = false;
        for (int i = 0; i < this.holders.size(); i++) {
            DraweeHolderEntry<DH> draweeHolder = this.holders.get(i);
            // The event is recorded first, then the flag is set, so updateAttachment sees the new
            // state.
            draweeHolder.eventTracker.z(DraweeEventTracker.Event.ON_HOLDER_DETACH);
            draweeHolder.holderAttached = false;
            draweeHolder.updateAttachment();
        }
    }

    public final void attach() {
        if (this.attached) {
            return;
        }
        this.attached = true;
        for (int i = 0; i < this.holders.size(); i++) {
            DraweeHolderEntry<DH> draweeHolder = this.holders.get(i);
            draweeHolder.eventTracker.z(DraweeEventTracker.Event.ON_HOLDER_ATTACH);
            draweeHolder.holderAttached = true;
            draweeHolder.updateAttachment();
        }
    }
}
