/*
 * A single static Path object that every caller reaches through sharedPath.
 */
package sg.cymeza.voicechat;

import android.graphics.Path;

public final class PathHolder {
    public static final Path sharedPath = new Path();
}
