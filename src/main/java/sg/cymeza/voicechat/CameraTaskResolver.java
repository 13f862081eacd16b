package sg.cymeza.voicechat;

import com.lorlator.mobile.mediasdk.YYMedia;

/**
 * The media SDK listener TypedTask hands to YYMedia (kind 2, around a ForegroundNotification
 * marker). The CameraX future resolvers merged into this class (DeferrableSurface close, screen
 * flash torch; kinds 0 and 1) were library internals nothing in the project builds, and are left
 * to CameraX.
 */
public final class CameraTaskResolver implements YYMedia.v {

    public final int kind;
    public final Object target;

    public CameraTaskResolver(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }
}
