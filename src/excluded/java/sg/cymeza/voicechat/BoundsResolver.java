/*
 * Resolves a layout node and snapshot rectangle into an AnimatedWebPDrawable.
 */
package sg.cymeza.voicechat;

import android.graphics.Rect;

public interface BoundsResolver {
    AnimatedWebPDrawable resolve(LayoutNode layoutNode, Rect snapshotRect);
}
