/*
 * Tracks one image controller's view for performance reporting. The URI setters write into a
 * shared ImagePerfState under its lock, and setVisible registers that state with the controller as
 * perf, request and state listener, or removes it. Two lookups describe the drawable's host view
 * by name and by bounds.
 */
package sg.cymeza.voicechat;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import java.util.concurrent.CopyOnWriteArrayList;

public final class MediaSurfaceController {
    public boolean attached;
    public final ImageController host;
    public CopyOnWriteArrayList<ImageStateListener> listeners;
    public boolean pressed;
    /**
     * Created once per controller and used as the lock for its own info and owner fields.
     */
    public final ImagePerfState state;
    public boolean visible;

    public MediaSurfaceController(ImageController controller) {
        this.host = controller;
        this.state = new ImagePerfState();
    }

    public final void setImageUri(Uri uri) {
        ImagePerfState u = this.state;
        synchronized (u) {
            // A null URI clears the stored string rather than being skipped.
            u.info.imageUri = uri == null ? null : uri.toString();
        }
    }

    public final void setThumbnailUri(Uri uri) {
        ImagePerfState u = this.state;
        synchronized (u) {
            u.info.thumbnailUri = uri == null ? null : uri.toString();
        }
    }

    public final void setVisible(boolean z) {
        // Repeated calls with the same value return here, so the state is not added to the
        // controller's listener lists twice in a row.
        if (this.visible == z) {
            return;
        }
        this.visible = z;
        ImageController controller = this.host;
        ImagePerfState perfState = this.state;
        if (z) {
            synchronized (perfState) {
                perfState.owner = this;
            }
            controller.addPerfListener(perfState);
            controller.addRequestListener(perfState);
            controller.addStateListener(perfState);
            return;
        }
        // Hiding clears the state's perf listener before removing the state from the controller's
        // three listener lists.
        perfState.setPerfListener(null);
        controller.removePerfListener(perfState);
        controller.removeRequestListener(perfState);
        controller.removeStateListener(perfState);
    }

    public final String getSourceName() {
        BaseImageController controller = this.host;
        ImageHierarchy hierarchy = controller.hierarchy;
        // The result looks like "ProfileActivity/avatar_view": the Activity's simple class name
        // and the host view's id entry name. It is empty when there is no top drawable, its
        // callback is not a DraweeImageView, the view has no id (-1), the context is not an
        // Activity, or the name lookup throws.
        if (hierarchy != null && hierarchy.getTopDrawable() != null) {
            Drawable.Callback callback = hierarchy.getTopDrawable().getCallback();
            if (callback instanceof DraweeImageView) {
                View view = (DraweeImageView) callback;
                if (view.getId() != -1 && controller.context instanceof Activity) {
                    try {
                        return controller.context.getClass().getSimpleName() + "/"
                                + controller.context.getResources().getResourceEntryName(view.getId());
                    } catch (Exception e) {
                    }
                }
            }
        }
        return "";
    }

    public final Rect getDrawableBounds() {
        ImageHierarchy hierarchy = this.host.hierarchy;
        if (hierarchy != null && hierarchy.getTopDrawable() != null) {
            Rect bounds = hierarchy.getTopDrawable().getBounds();
            // When the drawable has no bounds yet, the host view's frame in its parent is used
            // instead, but only once the view has a positive width; otherwise the empty bounds are
            // returned as is.
            if (bounds.isEmpty()) {
                Drawable.Callback callback = hierarchy.getTopDrawable().getCallback();
                if (callback instanceof DraweeImageView) {
                    View view = (DraweeImageView) callback;
                    if (view.getWidth() > 0) {
                        bounds = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
                    }
                }
            }
            return bounds;
        }
        return null;
    }
}
