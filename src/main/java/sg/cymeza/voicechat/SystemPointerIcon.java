/*
 * Holds a PointerIcon, and SystemIconFactory fetches the platform's hand-shaped system pointer
 * icon for a given Context.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.view.PointerIcon;

public final class SystemPointerIcon {
    public final PointerIcon icon;

    public SystemPointerIcon(PointerIcon pointerIcon) {
        this.icon = pointerIcon;
    }

    public static final class SystemIconFactory {
        public static PointerIcon systemIcon(Context context) {
            return PointerIcon.getSystemIcon(context, PointerIcon.TYPE_HAND);
        }
    }
}
