/*
 * Abstract source of image dimensions: subclasses supply default, minimum and maximum sizes plus
 * integer-keyed Size maps for general, avatar, thumbnail and cover use.
 */
package sg.cymeza.voicechat;

import android.util.Size;

import java.util.Map;

public abstract class SizeConfig {

    public abstract Size getDefaultSize();

    public abstract Size getMinSize();

    public abstract Size getMaxSize();

    public abstract Map<Integer, Size> getSizes();

    public abstract Map<Integer, Size> getAvatarSizes();

    public abstract Map<Integer, Size> getThumbnailSizes();

    public abstract Map<Integer, Size> getCoverSizes();
}
